/*
 * Binds the recently online row. One RecentlyGamesAdapter is made with the binder and holds the
 * click listeners from the constructor. It is attached to each bound row's horizontal RecyclerView
 * and refilled with that row's games.
 */
package com.dranonor.main_module.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.RecentlyGamesAdapter
import com.dranonor.main_module.adapter.entity.RecommendationPageRecentlyGamesEntity
import com.dranonor.main_module.databinding.ItemRecommendationPageRecentlyGamesBinding

/**
 * The recently online row: a horizontal list of games; its "more" reaches the outer list's
 * child-click listener.
 */
class RecommendationPageRecentlyGamesBinder(val onItemClickListener: OnItemClickListener,
                                            val onItemChildClickListener: OnItemChildClickListener) :
    QuickViewBindingItemBinder<RecommendationPageRecentlyGamesEntity, ItemRecommendationPageRecentlyGamesBinding>() {

    /**
     * This adapter is shared by every row this binder binds; taps on a whole cell go to
     * onItemClickListener.
     */
    private val recentlyGamesAdapter = RecentlyGamesAdapter().apply {
        // Registering btnOptGame makes taps on a cell's download button reach
        // onItemChildClickListener together with that view.
        addChildClickViewIds(R.id.btnOptGame)
        setOnItemChildClickListener(onItemChildClickListener)
        setOnItemClickListener(onItemClickListener)
    }

    override fun convert(
        holder: BinderVBHolder<ItemRecommendationPageRecentlyGamesBinding>,
        data: RecommendationPageRecentlyGamesEntity
    ) {
        holder.viewBinding.recyclerView.apply {
            // The layout manager and adapter are set again on each convert, since the holder
            // passed in may be new or recycled.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recentlyGamesAdapter
        }
        // setList replaces the adapter's data with this entity's games.
        recentlyGamesAdapter.setList(data.recentUpdatesGameList)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemRecommendationPageRecentlyGamesBinding {
        return ItemRecommendationPageRecentlyGamesBinding.inflate(layoutInflater, parent, false)
    }
}
