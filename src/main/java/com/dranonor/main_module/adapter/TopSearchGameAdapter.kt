/*
 * Shows each string of the list in the top_search_name text view of the item_top_search_game
 * layout, and binds nothing else.
 */
package com.dranonor.main_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.main_module.R

/**
 * The most searched game names.
 */
class TopSearchGameAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_top_search_game) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.top_search_name, item)
    }
}
