/*
 * Feeds the search-history TagFlowLayout, turning each string in the list into one TextView
 * inflated from item_search_history_tag.
 */
package com.dranonor.main_module.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dranonor.main_module.R
import com.dranonor.main_module.databinding.ItemHeaderSearchHistoryBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * One tag per stored search term.
 */
class SearchHistoryTagAdapter(
    list: List<String>,
    val activity: HomeSearchActivity,
    val headerBinding: ItemHeaderSearchHistoryBinding
) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        // Inflates against searchHistory only for layout params and does not attach, leaving that
        // to whatever calls getView. The parent argument goes unused.
        val tag = LayoutInflater.from(activity).inflate(R.layout.item_search_history_tag, headerBinding.searchHistory, false) as TextView
        tag.text = t
        return tag
    }
}
