/*
 * Binds each BGModel's drawable into one tile and forwards taps to the single listener set through
 * setBgSelectionListener. bgList is read at each bind, so the tile count and images follow the
 * list as it stands.
 */
package com.telnoza.blackboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telnoza.blackboard.databinding.ItemBgSelectorBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.telnoza.blackboard.views.BGModel

/**
 * The board backgrounds as square tiles; a tap reports the tile's position to the listener.
 */
class BGSelectorAdapter(
    var context: Context,
    var bgList: MutableList<BGModel>
) : RecyclerView.Adapter<BGSelectorAdapter.VH>() {

    private var bgSelectionListener: BGSelectionListener? = null

    class VH(val binding: ItemBgSelectorBinding) : RecyclerView.ViewHolder(binding.root)

    fun setBgSelectionListener(listener: BGSelectionListener) {
        bgSelectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemBgSelectorBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The position is read when the tile is tapped, not at bind time, so a tile that has moved
     * since binding reports where it is now. With no listener set, a tap does nothing.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.bgSelectImage.setImageDrawable(bgList[position].bgDrawable)
        holder.binding.root.setOnClickListener {
            bgSelectionListener?.onBGSelected(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = bgList.size
}
