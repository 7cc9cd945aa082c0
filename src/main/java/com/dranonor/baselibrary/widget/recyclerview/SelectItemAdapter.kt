package com.dranonor.baselibrary.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem

/**
 * Rows of [SelectItemBaseItem]s with a selection list the rows read and change. Call
 * notifyDataSetChanged after changing items or the list.
 */
class SelectItemAdapter : RecyclerView.Adapter<MultiTypeAdapter.BindingHolder>() {
    val items: MutableList<SelectItemBaseItem> = ArrayList()
    private var isClicks: MutableList<Boolean> = ArrayList()

    fun addItem(item: SelectItemBaseItem) {
        items.add(item)
    }

    fun addItem(item: SelectItemBaseItem, index: Int) {
        items.add(index, item)
    }

    fun removeItem(item: SelectItemBaseItem) {
        items.remove(item)
    }

    fun clearItems() {
        items.clear()
    }

    /** The selection flags handed to every row; the caller keeps and changes the same list. */
    fun setIsClicks(isClicks: MutableList<Boolean>) {
        this.isClicks = isClicks
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MultiTypeAdapter.BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: MultiTypeAdapter.BindingHolder, position: Int) {
        items[position].handleView(holder.binding, position, isClicks)
    }
}
