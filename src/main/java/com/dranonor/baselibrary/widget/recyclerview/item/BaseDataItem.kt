package com.dranonor.baselibrary.widget.recyclerview.item

import androidx.databinding.ViewDataBinding

/**
 * One row of a [com.dranonor.baselibrary.widget.recyclerview.MultiTypeAdapter]: the data it
 * shows, its data-binding layout, and how it fills the views.
 */
abstract class BaseDataItem<T> {
    @JvmField
    protected var data: T? = null

    fun setData(data: T) {
        this.data = data
    }

    /** The data-binding layout of this row; also its view type. */
    abstract fun getLayout(): Int

    /** Fills [binding], inflated from [getLayout], with this item. */
    open fun handleView(binding: ViewDataBinding) {
    }
}
