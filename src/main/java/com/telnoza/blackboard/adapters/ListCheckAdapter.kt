/*
 * Pages are known by their zero-based list position and are shown numbered from 1. A tap never
 * changes the marks by itself: they change only when updatedSelection delivers a new list, which
 * redraws every row.
 */
package com.telnoza.blackboard.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telnoza.blackboard.databinding.ItemBgSelectorPdfBinding

/**
 * Shows the PDF's pages with their page numbers in the carousel and marks the selected ones. A tap
 * on a page goes to OnSelectionListener; the screen keeps the selection and hands it back through
 * updatedSelection.
 */
class ListCheckAdapter(
    var context: Context,
    var bitmapList: ArrayList<Bitmap>
) : RecyclerView.Adapter<ListCheckAdapter.VH>() {

    interface OnSelectionListener {
        fun onPageSelected(position: Int)
        fun onPageUnSelected(position: Int)
        fun onPageClicked(position: Int)
    }

    class VH(var binding: ItemBgSelectorPdfBinding) : RecyclerView.ViewHolder(binding.getRoot())

    private var listener: OnSelectionListener? = null
    /**
     * A private copy of the screen's list, so later changes to that list show nothing until the
     * next updatedSelection.
     */
    private var selection = ArrayList<Int>()

    /** The selected pages (numbered from 1, in the order they were selected), as the screen shows them. */
    var selectedList: String? = null

    fun setOnSelectionListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatedSelection(list: ArrayList<Int>) {
        // Example: list [2, 0] gives "Selected pages: 3, 1", and an empty list leaves only the
        // prefix "Selected pages: ".
        selection = ArrayList(list)
        selectedList = "Selected pages: " + selection.joinToString(", ") { (it + 1).toString() }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bitmapList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Looked up in the selection list, so each bind takes time linear in the number of
        // selected pages.
        val isSelected = selection.contains(position)
        holder.binding.bgSelectImage.setImageBitmap(bitmapList[position])
        holder.binding.pgNum.text = (position + 1).toString()
        holder.binding.ivBlueTick.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.binding.selected.visibility = if (isSelected) View.VISIBLE else View.GONE

        // Whether the tap selects or unselects is decided from the adapter's copy at tap time,
        // using the row's current position. onPageClicked follows either call.
        holder.binding.root.setOnClickListener {
            val page = holder.adapterPosition
            if (selection.contains(page)) {
                listener?.onPageUnSelected(page)
            } else {
                listener?.onPageSelected(page)
            }
            listener?.onPageClicked(page)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ItemBgSelectorPdfBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}
