/*
 * Fills each row of the item_game_exit_recommend layout from one recommended-game bean: its title,
 * up to three labels split from a comma-separated string, and an image loaded with rounded
 * corners. The LoadMoreModule mix-in adds load-more support to the list.
 */
package com.dranonor.mame4droid.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.bean.GameExitRecommendBean

class RecommendGameAdapter :
    BaseQuickAdapter<GameExitRecommendBean, BaseViewHolder>(
        R.layout.item_game_exit_recommend
    ), LoadMoreModule {
    override fun convert(
        holder: BaseViewHolder,
        item: GameExitRecommendBean
    ) {
        holder.getView<TextView>(R.id.game_name).text = item.advTitle
        // All three labels are hidden first because row holders are reused, so a row with fewer
        // labels would otherwise keep labels from an earlier item.
        holder.getView<TextView>(R.id.game_label1).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label2).visibility = View.GONE
        holder.getView<TextView>(R.id.game_label3).visibility = View.GONE
        // A null advLabel leaves every label hidden. "a,b,c,d" shows a, b and c and drops d, since
        // index 3 matches no branch. An empty string still splits into one empty part, so label1
        // becomes visible with no text.
        item.advLabel?.split(',')?.run {
            forEachIndexed { index, s ->
                when (index) {
                    0 -> holder.getView<TextView>(R.id.game_label1).run {
                        text = s
                        visibility = View.VISIBLE
                    }

                    1 -> holder.getView<TextView>(R.id.game_label2).run {
                        text = s
                        visibility = View.VISIBLE
                    }

                    2 -> holder.getView<TextView>(R.id.game_label3).run {
                        text = s
                        visibility = View.VISIBLE
                    }
                }
            }
        }
       // The radius of 10 is passed straight to the GlideInstance helper.
       GlideInstance.glideRoundedCorners(item.advImg,holder.getView<ImageView>(R.id.game_image),10)
    }
}
