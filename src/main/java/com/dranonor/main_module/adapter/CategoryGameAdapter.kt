/*
 * Binds each GameInfos into an item_main_game row for a paged list. Name and brief go to text
 * views, the comma-separated gameLabel fills up to three label views, the icon loads with rounded
 * corners through GlideInstance, and the download button is handed the item. LoadMoreModule adds
 * the base adapter's load-more support, so rows can be appended as further pages arrive.
 */
package com.dranonor.main_module.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton

class CategoryGameAdapter(childFragmentManager: FragmentManager) :
    BaseQuickAdapter<GameInfos, BaseViewHolder>(R.layout.item_main_game), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameInfos) {
        holder.setText(R.id.game_name, item.gameName)
        holder.setText(R.id.game_describe, item.gameBrief)
        // All three labels are hidden first because views are recycled; without this, a row with
        // fewer labels would keep labels left from an earlier item.
        holder.getView<TextView>(R.id.game_label1).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label2).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label3).visibility = View.GONE
        // When gameLabel is null no label is shown; an empty string splits to one empty piece, so
        // label1 becomes visible with no text.
        item.gameLabel?.apply {
            // Only indexes 0 to 2 are drawn: "RPG,Card,Online,Free" shows three labels and drops
            // "Free".
            this.split(',').forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        holder.getView<TextView>(R.id.game_label1).apply {
                            text = s
                            this.visibility = View.VISIBLE
                        }
                    }
                    1 -> {
                        holder.getView<TextView>(R.id.game_label2).apply {
                            text = s
                            this.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        holder.getView<TextView>(R.id.game_label3).apply {
                            text = s
                            this.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        val icon = item.gameIcon
        GlideInstance.glideRoundedCorners(icon, holder.getView<ImageView>(R.id.game_icon), 10)
        holder.getView<DownloadProgressButton>(R.id.btnOptGame)
            .apply {
                // Both calls receive the current item on every bind, so a recycled button is
                // rebound to this row's game.
                setGamesInfo(item)
                checkBtnState(item)
            }
    }
}
