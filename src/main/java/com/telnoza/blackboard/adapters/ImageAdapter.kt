/*
 * One grid cell per drawable in imageList, in list order; the adapter only displays and has no
 * taps or selection.
 */
package com.telnoza.blackboard.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telnoza.blackboard.databinding.GridItemBinding

/**
 * Shows the chosen PDF pages, one image per grid cell, for the board to capture as one sticker.
 */
class ImageAdapter(
    var context: Context,
    var imageList: ArrayList<Drawable>
) : RecyclerView.Adapter<ImageAdapter.VH>() {

    class VH(val binding: GridItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The cell is inflated against the parent without attaching, so the grid supplies the layout
     * params and attaches the cell itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(GridItemBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The drawable is set as it is, so a change to imageList shows only after the owner notifies
     * the adapter.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.imageView.setImageDrawable(imageList[position])
    }

    override fun getItemCount(): Int = imageList.size
}
