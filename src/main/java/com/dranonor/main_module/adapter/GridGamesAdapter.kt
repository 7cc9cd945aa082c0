/*
 * Binds one GameInfos to an item_grid_game cell: the name goes into its text view, the icon is
 * loaded with rounded corners through GlideInstance, and the game is handed to the cell's
 * DownloadProgressButton.
 */
package com.dranonor.main_module.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.ui.widget.DownloadProgressButton

/**
 * One cell of a module's game grid: icon, name and the download button.
 */
open class GridGamesAdapter : BaseQuickAdapter<GameInfos, BaseViewHolder>(R.layout.item_grid_game) {

    override fun convert(holder: BaseViewHolder, item: GameInfos) {
        holder.setText(R.id.game_name, item.gameName)
        GlideInstance.glideRoundedCorners(item.gameIcon, holder.getView<ImageView>(R.id.game_icon), 10)
        // Cells are reused, so the button first gets this item's game through setGamesInfo, and
        // only then does checkBtnState run with the same item.
        holder.getView<DownloadProgressButton>(R.id.btnOptGame)
            .apply {
                setGamesInfo(item)
                checkBtnState(item)
            }
    }
}
