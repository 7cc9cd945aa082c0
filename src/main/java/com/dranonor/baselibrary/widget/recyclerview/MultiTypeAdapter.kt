/*
 * Each item's layout resource id doubles as its view type, so onCreateViewHolder inflates that
 * same layout from the viewType it receives and wraps the binding in a BindingHolder.
 * onBindViewHolder then hands the holder's binding back to the item at that position to fill.
 */
package com.dranonor.baselibrary.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dranonor.baselibrary.widget.recyclerview.item.BaseDataItem

/**
 * Rows of different layouts: each [BaseDataItem] inflates its own data-binding layout and fills it.
 * Call notifyDataSetChanged after adding.
 */
class MultiTypeAdapter : RecyclerView.Adapter<MultiTypeAdapter.BindingHolder>() {
    private val items = ArrayList<BaseDataItem<*>>()

    fun addItem(item: BaseDataItem<*>) {
        items.add(item)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Items with the same layout reuse each other's holders, so handleView must set every view
        // it touches.
        items[position].handleView(holder.binding)
    }

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
