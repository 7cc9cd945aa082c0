package com.dranonor.baselibrary.widget.recyclerview.item

import androidx.databinding.ViewDataBinding

/**
 * One row of a [com.dranonor.baselibrary.widget.recyclerview.SelectItemAdapter]. Subclasses hold
 * their own data.
 */
abstract class SelectItemBaseItem {
    /** The data-binding layout of this row; also its view type. */
    abstract fun getLayout(): Int

    /**
     * Fills [binding], inflated from [getLayout], for the row at [position]. [select] is the
     * adapter's selection list (one flag per row, as set with setIsClicks), shared by all rows.
     */
    open fun handleView(binding: ViewDataBinding, position: Int, select: MutableList<Boolean>) {
    }
}
