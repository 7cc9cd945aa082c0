/*
 * Handles taps on the history tags. The tapped term is read by position from the flow layout's
 * adapter, saved again through the activity, and then searched through the activity's view model.
 */
package com.dranonor.main_module.ui

import android.view.View
import com.dranonor.main_module.databinding.ItemHeaderSearchHistoryBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * A tapped history tag searches its term again.
 */
class SearchHistoryTagClickListener(
    val headerBinding: ItemHeaderSearchHistoryBinding,
    val activity: HomeSearchActivity
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
        // Reads from the adapter currently set on searchHistory, so the term matches the tags on
        // screen.
        val searchText = headerBinding.searchHistory.adapter.getItem(position) as String
        activity.saveSearchHistory(searchText)
        activity.viewModel.toSearchGameResultPage(searchText)
        // Returning true marks the tap as handled.
        return true
    }
}
