/*
 * Shows recommended games in a bottom dialog, loaded page by page from the game recommendation
 * endpoint, with pull-to-refresh and automatic load-more. initData wires the list and close
 * button, then refresh() requests the first page. Load-more uses the same request path.
 * getRecommendationGames reads the shared currentPageSizeInfo, and detailpageData draws the result
 * into the adapter. Tapping a row opens the game detail route, and tapping its button acts on the
 * download state. The back key finishes the host activity rather than only closing the dialog.
 */
package com.dranonor.main_module.ui.dialog

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dranonor.baselibrary.widget.dialog.BaseBottomDialogFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.CategoryGameAdapter
import com.dranonor.main_module.data.PageInfo
import com.dranonor.main_module.databinding.DialogRecommendationWhenExitBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.CategoryGameViewModel
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import kotlinx.coroutines.GlobalScope
import zlc.season.downloadx.download

class RecommendationDialogWhenExit : BaseBottomDialogFragment<DialogRecommendationWhenExitBinding>(),
    View.OnClickListener, OnItemClickListener,
    OnItemChildClickListener, DialogInterface.OnKeyListener {
    /**
     * 缓存当前列表的Page页面信息
     */
    var currentPageSizeInfo = PageInfo()

    override fun initData() {
        initRefreshLayout()
        binding.recyclerView.adapter = categoryGameAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The loading view stays until the first response replaces it with empty_view or
        // empty_view2.
        categoryGameAdapter.setEmptyView(R.layout.loading_view)
        binding.btnClose.setOnClickListener(this)
        refresh()

    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnClose -> {
                dismiss()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = adapter.data.getOrNull(position) as GameInfos
        ARouter.getInstance().build("/main/GameDetailPage").withSerializable("mGameInfos", data)
            .navigation()
    }



    /**
     * 根据下载按钮的状态执行开始、暂停、启动游戏或下载
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mGameInfos = adapter.data[position] as GameInfos
        // The task is built on each click from the game's gameRoom, zip file name and temporary
        // path, so start and stop act on this game's download.
        val task =
            GlobalScope.download(
                mGameInfos.gameRoom,
                GameManager.GetGameZipName(mGameInfos.gameRoom),
                GameManager.GetTemporaryPath()
            )
        // The cast relies on btnOptGame being the only child click view, as registered in the
        // adapter setup.
        when ((view as DownloadProgressButton).getState()) {
            DownloadProgressButton.STATE_PAUSE -> task.start()
            DownloadProgressButton.STATE_DOWNLOADING -> task.stop()
            DownloadProgressButton.STATE_FINISH -> GameManager.startGame(mGameInfos)
            DownloadProgressButton.STATE_NORMAL, DownloadProgressButton.STATE_UPDATE -> {
                // While this reminder setting is on, the protocol dialog is shown first and no
                // download starts here.
                if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                    val downloadProtocolDialog = DownloadProtocolDialog(mGameInfos)
                    downloadProtocolDialog.show(childFragmentManager)
                } else {
                    DownloadManager.downloadGame(
                        mGameInfos,
                        GameManager.GetGameZipName(mGameInfos.gameRoom),
                        GameManager.GetTemporaryPath()
                    )
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The key listener is attached here because the dialog object exists by onStart.
        dialog?.setOnKeyListener(this)
    }

    fun getRecommendationGames(
        isRefresh: Boolean,
        pageLimit: Int,
    ) {
        if (isRefresh) {
            // Resetting first makes the page parameter below request the first page.
            currentPageSizeInfo.reset()
        }
        EasyHttp
            .get("/mobile/gameRecommend/getMobileGameRecommendList")
            .params("limit", pageLimit.toString())
            .params("page", currentPageSizeInfo.page.toString())
            .execute(object : CallBackProxy<ApiResult<ArrayList<GameInfos>>, ArrayList<GameInfos>>(
                object : SimpleCallBack<ArrayList<GameInfos>>() {
                    override fun onError(e: ApiException) {
                        // Failure sends a default GamePageData with isSuccess false and an empty
                        // list.
                        detailpageData(GamePageData(false))
                    }

                    override fun onSuccess(t: ArrayList<GameInfos>?) {
                        // The same PageInfo object is passed and only advanced afterwards, so
                        // isFirstPage is checked before nextPage. If nextPage ran first, a refresh
                        // would append to the old rows instead of replacing them.
                        detailpageData(GamePageData(true, t ?: ArrayList(), currentPageSizeInfo))
                        currentPageSizeInfo.nextPage()
                    }
                }) {})
    }

    /**
     * Carries one response to detailpageData: whether it succeeded, the games returned, and the
     * page state at request time.
     */
    data class GamePageData(
        var isSuccess: Boolean = false,
        val gameInfos: ArrayList<GameInfos> = ArrayList(),
        var pageSizeInfo: PageInfo = PageInfo(),
    )

    fun detailpageData(pageData: GamePageData) {

        when (pageData.isSuccess) {
            true -> {
                binding.swipeLayout.setRefreshing(false)
                categoryGameAdapter.loadMoreModule.isEnableLoadMore = true
                // The first page replaces the whole list and switches the empty view from loading
                // to empty.
                if (pageData.pageSizeInfo.isFirstPage) {
                    categoryGameAdapter.setEmptyView(R.layout.empty_view)
                    categoryGameAdapter.setList(pageData.gameInfos)
                } else {
                    categoryGameAdapter.addData(pageData.gameInfos)
                }
                // A short page is treated as the last one. For example, if PAGE_LIMIT were 10 and
                // 7 games came back, load-more ends. This matches the request because requestData
                // always sends PAGE_LIMIT as the limit.
                if (pageData.gameInfos.size < CategoryGameViewModel.PAGE_LIMIT) {
                    /** 完成 */
                    categoryGameAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    categoryGameAdapter.loadMoreModule.loadMoreComplete()
                }
            }

            false -> {
                binding.swipeLayout.setRefreshing(false)
                categoryGameAdapter.loadMoreModule.isEnableLoadMore = true
                // loadMoreFail lets the user retry the same page. empty_view2 only shows when the
                // list has no rows.
                categoryGameAdapter.loadMoreModule.loadMoreFail()
                categoryGameAdapter.setEmptyView(R.layout.empty_view2)
            }
        }
    }

    private fun requestData(isRefresh: Boolean) {
        getRecommendationGames(isRefresh, CategoryGameViewModel.PAGE_LIMIT)
    }

    fun refresh() {
        // Load-more is turned off while the page counter is reset and the first page loads, so no
        // next-page request overlaps. detailpageData turns it back on.
        categoryGameAdapter.loadMoreModule.isEnableLoadMore = false
        requestData(true)
    }


    /**
     * 下拉手动刷新
     */
    private fun initRefreshLayout() {
        binding.swipeLayout.setColorSchemeColors(Color.rgb(37, 155, 248))

        binding.swipeLayout.setOnRefreshListener { refresh() }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it closes the whole activity instead of
            // just dismissing the dialog.
            requireActivity().finish()
            return true
        }
        return false
    }


    /**
     * Created lazily on first use in initData. The fragment itself is the row and button click
     * handler.
     */
    private val categoryGameAdapter: CategoryGameAdapter by lazy {
        CategoryGameAdapter(childFragmentManager).apply {
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener {
                requestData(false)
            }
            // With auto load-more, nearing the list end calls requestData(false) without resetting
            // the page.
            loadMoreModule.isAutoLoadMore = true

            addChildClickViewIds(R.id.btnOptGame)
            setOnItemClickListener(this@RecommendationDialogWhenExit)
            setOnItemChildClickListener(this@RecommendationDialogWhenExit)
        }
    }
}
