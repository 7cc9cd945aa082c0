/*
 * Binds GameInfos into item_main_game rows the same way as the paged category list, but without
 * load-more support. Text fields, up to three labels from the comma-separated gameLabel, a rounded
 * icon and the download button are set. Each bind resets and then refills the row, so recycled
 * views show only the current game.
 */
package com.dranonor.main_module.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton

class HomeGameModuleAdapter : BaseQuickAdapter<GameInfos, BaseViewHolder>(R.layout.item_main_game) {

    override fun convert(holder: BaseViewHolder, item: GameInfos) {
        holder.setText(R.id.game_name, item.gameName)
        holder.setText(R.id.game_describe, item.gameBrief)
        // Resetting the three labels to GONE first clears labels left on a recycled row by an
        // earlier game with more labels.
        holder.getView<TextView>(R.id.game_label1).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label2).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label3).visibility = View.GONE
        // gameLabel is read here without a null check; an empty string still yields one empty
        // piece, so label1 is shown blank.
        item.gameLabel.apply {
            // Pieces past the third are ignored: "A,B,C,D" fills three labels and drops "D".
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
        // 10 is the corner radius passed to GlideInstance for the icon.
        GlideInstance.glideRoundedCorners(icon, holder.getView<ImageView>(R.id.game_icon), 10)
        holder.getView<DownloadProgressButton>(R.id.btnOptGame)
            .apply {
                // Both calls get the current item, so a reused button reflects this row's game.
                setGamesInfo(item)
                checkBtnState(item)
            }
    }

}
