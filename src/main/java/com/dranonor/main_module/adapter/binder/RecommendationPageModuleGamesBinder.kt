/*
 * Binds one module row of a recommendation page: its title, its icon, a four-column grid of up to
 * eight games, a vertical list of any further games and an optional ad image sized to the screen
 * width. Grid and list adapters are made once per module title and kept in two maps owned by the
 * binder. Later binds with the same title reuse those adapters and only swap their data. The
 * constructor's click listeners are attached to each adapter when it is made. onCreateViewBinding
 * inflates the row and convert fills it.
 */
package com.dranonor.main_module.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dranonor.baselibrary.BaseApp
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.GridGamesAdapter
import com.dranonor.main_module.adapter.HomeGameModuleAdapter
import com.dranonor.main_module.adapter.entity.RecommendationPageModuleGamesEntity
import com.dranonor.main_module.databinding.ItemRecommendationPageModuleGamesBinding

class RecommendationPageModuleGamesBinder(val onItemClickListener: OnItemClickListener,
                                          val onItemChildClickListener: OnItemChildClickListener) :
    QuickViewBindingItemBinder<RecommendationPageModuleGamesEntity, ItemRecommendationPageModuleGamesBinding>() {
    /**
     * Keyed by modularTitle, so two modules with the same title share one grid adapter and show
     * whichever list was set last.
     */
    val mapGrideAdapter = mutableMapOf<String, GridGamesAdapter>()


    /**
     * Same keying as the grid map, holding the adapters for games past the first eight.
     */
    val mapListAdapter = mutableMapOf<String, HomeGameModuleAdapter>()

    override fun convert(
        holder: BinderVBHolder<ItemRecommendationPageModuleGamesBinding>,
        data: RecommendationPageModuleGamesEntity
    ) {
        // The subLists taken from this list below are views over it, not copies.
        val lmGameList: MutableList<GameInfos> = data.gameModularListBean.lmGameList
        holder.viewBinding.apply {
            moduleName.text = data.gameModularListBean.modularTitle
            Glide.with(BaseApp.context).load(data.gameModularListBean.modularIcon).into(icon)
            // Four columns means the eight games given to the grid fill two rows; both layout
            // managers are built anew on every bind.
            gridRecyclerView.layoutManager = GridLayoutManager(context, 4)
            listRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Listeners are only attached here, at creation; a reused adapter keeps the ones it
            // was first given.
            if (mapGrideAdapter[data.gameModularListBean.modularTitle] == null) {
                val mGridGamesAdapter = GridGamesAdapter()
                //通过adapter的addChildClickViewIds方法添加子控件的id值，通过setOnItemChildClickListener监听子控件的点击事件
                mGridGamesAdapter.addChildClickViewIds(R.id.btnOptGame)
                mGridGamesAdapter.setOnItemChildClickListener(onItemChildClickListener)
                mGridGamesAdapter.setOnItemClickListener(onItemClickListener)
                gridRecyclerView.adapter = mGridGamesAdapter
                mapGrideAdapter.put(data.gameModularListBean.modularTitle, mGridGamesAdapter)
            } else {
                gridRecyclerView.adapter = mapGrideAdapter[data.gameModularListBean.modularTitle]
            }

            if (mapListAdapter[data.gameModularListBean.modularTitle] == null) {
                val mListGamesAdapter = HomeGameModuleAdapter()
                //通过adapter的addChildClickViewIds方法添加子控件的id值，通过setOnItemChildClickListener监听子控件的点击事件
                mListGamesAdapter.addChildClickViewIds(R.id.btnOptGame)
                mListGamesAdapter.setOnItemChildClickListener(onItemChildClickListener)
                //通过adapter设置列表条目点击事件
                mListGamesAdapter.setOnItemClickListener(onItemClickListener)
                listRecyclerView.adapter = mListGamesAdapter
                mapListAdapter.put(data.gameModularListBean.modularTitle, mListGamesAdapter)
            } else {
                listRecyclerView.adapter = mapListAdapter[data.gameModularListBean.modularTitle]
            }

            // With 11 games, the grid gets indices 0 to 7 and the list gets 8 to 10; with exactly
            // 8, all go to the grid and the list is cleared.
            if (lmGameList.size > 8) {
                mapGrideAdapter[data.gameModularListBean.modularTitle]?.setList(data.gameModularListBean.lmGameList.subList(0, 8))
                mapListAdapter[data.gameModularListBean.modularTitle]?.setList(data.gameModularListBean.lmGameList.subList(8, data.gameModularListBean.lmGameList.size))
            } else {
                // All games fit the grid, so the list below it is emptied.
                mapGrideAdapter[data.gameModularListBean.modularTitle]?.setList(data.gameModularListBean.lmGameList.subList(0, lmGameList.size))
                mapListAdapter[data.gameModularListBean.modularTitle]?.setList(null)
            }
            // The ad view must be set on both branches, since a recycled row may still show a
            // previous module's ad.
            if (data.gameModularListBean.advertisement==null){
                adImageview.visibility=View.GONE
            }else{
                val adBean = data.gameModularListBean.advertisement!!
                // Ad width is the screen width less 20dp, and its height keeps the ad's own aspect
                // ratio: on a 1080px screen at density 3, width is 1020, so a 600×300 ad gets 300
                // * 1020 / 600 = 510px, with integer division.
                val width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
                val layoutParams = adImageview.layoutParams
                layoutParams.height = adBean.height * width / adBean.width
                adImageview.layoutParams = layoutParams
                GlideInstance.glideRoundedCorners(adBean.advImg, adImageview,10)
                adImageview.visibility=View.VISIBLE
            }
        }
    }

    /**
     * Inflated with attachToParent false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemRecommendationPageModuleGamesBinding {
        return ItemRecommendationPageModuleGamesBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    }


}
