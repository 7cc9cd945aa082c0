/*
 * Binds the user's games into item_main_game rows and supports a delete mode. Each GameInfos
 * carries showDeleteGameCheckbox and checked. In delete mode the row shows a checkbox instead of
 * the download button, and ticking it writes back to the item and sets the view model's
 * mDeleGameCheckBoxChange to true. Selection therefore lives in the data list rather than in
 * recycled views. The initial list is passed straight to the base adapter.
 */
package com.dranonor.main_module.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.viewmodel.MyGameViewModel

class MyGameAdapter(val viewModel: MyGameViewModel, gameItemData: ArrayList<GameInfos>) :
    BaseQuickAdapter<GameInfos, BaseViewHolder>(
        R.layout.item_main_game,
        gameItemData
    ) {
    override fun convert(holder: BaseViewHolder, item: GameInfos) {
        holder.setText(R.id.game_name, item.gameName)
        holder.setText(R.id.game_describe, item.gameBrief)
        // Labels are hidden first so a recycled row does not keep labels from a previous game.
        holder.getView<TextView>(R.id.game_label1).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label2).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label3).visibility = View.GONE
        // Up to three comma-separated pieces become labels; "A,B,C,D" drops "D", and an empty
        // gameLabel shows label1 with no text.
        item.gameLabel.split(',').forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    holder.getView<TextView>(R.id.game_label1).apply {
                        text = s
                        visibility = View.VISIBLE
                    }
                }
                1 -> {
                    holder.getView<TextView>(R.id.game_label2).apply {
                        text = s
                        visibility = View.VISIBLE
                    }
                }
                2 -> {
                    holder.getView<TextView>(R.id.game_label3).apply {
                        text = s
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        val icon = item.gameIcon
        GlideInstance.glideRoundedCorners(icon, holder.getView<ImageView>(R.id.game_icon), 10)
        holder.getView<CheckBox>(R.id.delete_game_checkbox).apply {
            // showDeleteGameCheckbox switches the row between delete mode and normal mode; the
            // button below uses the opposite visibility, so only one of the two is shown.
            visibility = if (item.showDeleteGameCheckbox) View.VISIBLE else View.GONE
            // drop the listener of a recycled view so it doesn't update the previous item
            setOnCheckedChangeListener(null)
            // The tick is restored from item.checked while no listener is attached, so restoring
            // it does not flag a change.
            isChecked = item.checked
        }.setOnCheckedChangeListener { buttonView, isChecked ->
            item.checked = isChecked
            // Any toggle, on or off, sets true, so whatever reads it learns only that some
            // selection changed, not which one.
            viewModel.mDeleGameCheckBoxChange.value = true
        }
        holder.getView<DownloadProgressButton>(R.id.btnOptGame).apply {
            visibility = if (item.showDeleteGameCheckbox) View.GONE else View.VISIBLE
            setGamesInfo(item)
            checkBtnState(item)
        }
    }
}
