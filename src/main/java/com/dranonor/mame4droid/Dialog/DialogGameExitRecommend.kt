/*
 * Shows a full-screen dialog that pauses the running game, offers to resume or exit, and lists
 * recommended games in a horizontal list that loads more as it scrolls. initData wires up the list
 * and calls refresh. Each request goes through EasyHttp to RecommendationGamesCallBack, which
 * hands a GamePageData to detailpageData and then advances currentPageSizeInfo, the page state
 * that requests and callbacks share. The hosting activity must implement IGameController, because
 * it is cast to that type.
 */
package com.dranonor.mame4droid.Dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.data.PageInfo
import com.dranonor.main_module.viewmodel.CategoryGameViewModel
import com.dranonor.mame4droid.R
import com.dranonor.mame4droid.adapter.RecommendGameAdapter
import com.dranonor.mame4droid.bean.GameExitRecommendBean
import com.dranonor.mame4droid.databinding.DialogGameExitRecommendBinding
import com.dranonor.mame4droid.inf.IGameController
import com.zhouyou.http.EasyHttp
import me.jessyan.autosize.AutoSizeConfig

class DialogGameExitRecommend() : BaseDialogFragment<DialogGameExitRecommendBinding>(), View.OnClickListener,
    OnItemClickListener {

    /** The game's id is kept in the arguments, so a dialog the system recreates still has it. */
    constructor(gameID: String) : this() {
        arguments = Bundle().apply { putString("gameID", gameID) }
    }

    val mGameID: String get() = requireArguments().getString("gameID", "")

    /** The game screen showing this dialog, also after the system recreates both. */
    val mGameController: IGameController get() = requireActivity() as IGameController

    /**
     * Page cursor that supplies the "page" query parameter; refresh resets it and the callback
     * advances it after each success.
     */
    var currentPageSizeInfo: PageInfo = PageInfo()

    /**
     * Built lazily on its first use in initData; reaching the end of the list calls
     * requestData(false), which keeps the current page rather than resetting it.
     */
    private val recommendGameAdapter by lazy {
        RecommendGameAdapter().apply {
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener { this@DialogGameExitRecommend.requestData(false) }
            loadMoreModule.isAutoLoadMore = true
            setOnItemClickListener(this@DialogGameExitRecommend)
        }
    }

    /**
     * Runs on every start, so the game is paused again whenever the dialog comes back; the window
     * fills the screen and the system bars are hidden.
     */
    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        val w: Window? = dialog?.window
        val lp: WindowManager.LayoutParams? = w?.attributes
        lp?.gravity = Gravity.BOTTOM
        w?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mGameController.pauseGame()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Device-size mode stays on only while the dialog exists; onDestroy switches it off again.
        AutoSizeConfig.getInstance().isUseDeviceSize = true
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoSizeConfig.getInstance().isUseDeviceSize = false
        // Dismissing through the resume button ends here, so this is where the game actually
        // resumes.
        mGameController.resumeGame()
    }

    override fun initData() {
        binding.recyclerView.adapter = recommendGameAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        // A loading layout shows until the first page arrives; detailpageData then swaps in the
        // empty or error layout.
        recommendGameAdapter.setEmptyView(R.layout.loading_view)
        binding.resumeGame.setOnClickListener(this)
        binding.exitGame.setOnClickListener(this)
        refresh()
    }

    fun isMainActivityStarted(): Boolean {
        return SPUtils.getInstance().getBoolean("MainActivityStarted", false)
    }

    override fun onClick(p0: View?) {
        when (p0) {
            binding.resumeGame -> {
                dismiss()
            }
            binding.exitGame -> {
                mGameController.exitGame()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item: GameExitRecommendBean = adapter.data[position] as GameExitRecommendBean
        // The tapped recommendation goes to the ad service found by its route path, which decides
        // where it leads.
        var AdRouterService = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService
        AdRouterService.adJump(item, requireActivity())
    }

    /**
     * The first page replaces the list and later pages are appended. A page shorter than
     * PAGE_LIMIT stops further loading: with a limit of 10, a page of 7 items calls
     * loadMoreEnd(true), while a full page of 10 calls loadMoreComplete and allows another
     * request.
     */
    fun detailpageData(pageData: GamePageData) {
        if (pageData.isSuccess) {
            recommendGameAdapter.loadMoreModule.isEnableLoadMore = true
            if (pageData.pageSizeInfo.isFirstPage) {
                // Set before setList, so an empty first page shows the empty layout instead of the
                // loading one.
                recommendGameAdapter.setEmptyView(R.layout.empty_view)
                recommendGameAdapter.setList(pageData.gameInfos)
            } else {
                recommendGameAdapter.addData(pageData.gameInfos)
            }

            if (pageData.gameInfos.size < CategoryGameViewModel.PAGE_LIMIT) {
                recommendGameAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                recommendGameAdapter.loadMoreModule.loadMoreComplete()
            }

        } else if (!pageData.isSuccess) {
            recommendGameAdapter.loadMoreModule.isEnableLoadMore = true
            recommendGameAdapter.loadMoreModule.loadMoreFail()
            recommendGameAdapter.setEmptyView(R.layout.empty_view2)
        }

    }

    fun getRecommendationGames(isRefresh: Boolean, pageLimit: Int) {
        if (isRefresh) {
            currentPageSizeInfo.reset()
        }
        // The request sends the limit, the current page and the game id from the arguments. The
        // plain callback is wrapped in a proxy that unwraps the response envelope before onSuccess
        // runs.
        EasyHttp.get("/mobile/quitGameManage/getMobileQuitGameManageList")
            .params("limit", pageLimit.toString())
            .params("page", currentPageSizeInfo.page.toString())
            .params("gameId", mGameID)
            .execute(object : RecommendationGamesProxy(object : RecommendationGamesCallBack(this) {}) {})
    }

    private fun requestData(isRefresh: Boolean) {
        getRecommendationGames(isRefresh, CategoryGameViewModel.PAGE_LIMIT)
    }

    fun refresh() {
        // Turned off during a refresh so scrolling cannot request another page before the first
        // one returns; detailpageData turns it back on for either result.
        recommendGameAdapter.loadMoreModule.isEnableLoadMore = false
        requestData(true)
    }

    /**
     * pageSizeInfo holds the dialog's own cursor object, so it still shows the page just loaded
     * until nextPage runs.
     */
    data class GamePageData(
        var isSuccess: Boolean = false,
        val gameInfos: ArrayList<GameExitRecommendBean> = ArrayList(),
        var pageSizeInfo: PageInfo = PageInfo()
    )

}
