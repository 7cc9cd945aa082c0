/*
 * Shows a paged, vertically scrolling list of games and lets the user open a game's detail page or
 * act on its download from the row button. newInstance packs a request mode, search text and id
 * into arguments, and onCreate unpacks them. initView wires up the adapter and the scroll and
 * refresh listeners, then starts the first load. requestData sends each load to the view model
 * call for the current mode, and initObserve turns each result into list, paging and empty-view
 * updates. Scroll changes also show or hide the ad view through a view model shared with the
 * activity.
 */
package com.dranonor.main_module.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dranonor.baselibrary.widget.ui.BaseVmFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.CategoryGameAdapter
import com.dranonor.main_module.databinding.FragmentCategoryGamesBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.dialog.DownloadProtocolDialog
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.CategoryGameViewModel
import com.dranonor.main_module.viewmodel.CategoryGameViewModel.Companion.PAGE_LIMIT
import com.dranonor.main_module.viewmodel.HomePageAdViewModel
import kotlinx.coroutines.GlobalScope
import zlc.season.downloadx.download

class CategoryGamesFragment :
    BaseVmFragment<CategoryGameViewModel, FragmentCategoryGamesBinding>(), OnItemClickListener,
    OnItemChildClickListener {

    /**
     * Holds the previous scroll state so the ad is shown or hidden only when the state changes.
     * For example, going from DRAGGING to SETTLING calls nothing, and going from SETTLING to IDLE
     * calls showAdView once.
     */
    private var mLastState: Int = 0


    /**
     * -1 matches none of the four mode constants, so requestData sends nothing until onCreate
     * reads a real mode from the arguments.
     */
    var mOptType = -1

    var mSearchGameName = ""
    var mOptID = -1

    /**
     * The four mode values are compared in requestData, and the three keys are shared by
     * newInstance and onCreate.
     */
    companion object {

        val SEARCH_GAME = 1
        val GET_CATEGORY_GAME = 2
        val GET_RECENTLY_GAME = 3
        val GET_MODULE_GAME = 4

        val ARG_OPT_TYPE = "optType"
        val SEARCH_GAME_NAME = "SEARCH_GAME_NAME"
        val ARG_OPT_ID = "ARG_OPT_ID"

        /**
         * The defaults cover modes that ignore these values. GET_RECENTLY_GAME uses neither the
         * search name nor the id, and only SEARCH_GAME uses the name.
         */
        @JvmStatic
        fun newInstance(optType: Int, searchGameName: String = "", optID: Int = -1) =
            CategoryGamesFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_OPT_TYPE, optType)
                    putString(SEARCH_GAME_NAME, searchGameName)
                    putInt(ARG_OPT_ID, optID)
                }
            }
    }


    /**
     * Built lazily on first use in initView. Load-more asks for the next page with isRefresh
     * false. Registering btnOptGame is what routes taps on that button to onItemChildClick instead
     * of onItemClick.
     */
    private val categoryGameAdapter: CategoryGameAdapter by lazy {
        CategoryGameAdapter(childFragmentManager).apply {
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener {
                requestData(false)
            }
            addChildClickViewIds(R.id.btnOptGame)
            loadMoreModule.isAutoLoadMore = true
            setOnItemChildClickListener(this@CategoryGamesFragment)
            setOnItemClickListener(this@CategoryGamesFragment)
        }
    }


    private val homePageAdViewModel: HomePageAdViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the defaults stay. A missing int key reads as 0 from a
        // Bundle, not -1.
        arguments?.let {
            mOptType = it.getInt(ARG_OPT_TYPE)
            mSearchGameName = it.getString(SEARCH_GAME_NAME) ?: ""
            mOptID = it.getInt(ARG_OPT_ID)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * The view model is built through this factory, so it receives a CategoryGamesRepository.
     */
    override fun setVmFactory(): ViewModelProvider.Factory {
        return CategoryGamesVmFactory(CategoryGamesRepository())
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        binding.recyclerView.adapter = categoryGameAdapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // The loading layout stays as the empty view until the first result replaces it in
        // initObserve.
        categoryGameAdapter.setEmptyView(R.layout.loading_view)
        // Show the ad when scrolling stops, hide it when scrolling starts
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A hide fires only when scrolling begins from a non-moving state, and a show
                // fires only when it settles back to IDLE.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState != RecyclerView.SCROLL_STATE_IDLE) {
                    homePageAdViewModel.showAdView()
                } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                    && mLastState != RecyclerView.SCROLL_STATE_SETTLING && mLastState != RecyclerView.SCROLL_STATE_DRAGGING
                )
                    homePageAdViewModel.hideAdView()
                mLastState = newState
            }
        })
        initRefreshLayout()
        // Runs last, so the first request starts only after the refresh listener and colors are
        // set.
        refresh()
    }


    override fun initObserve() {

        // The success and failure branches both stop the refresh spinner and turn load-more back
        // on, because refresh turned it off.
        viewModel.mCategoryGameLiveData.observe(this) { it ->
            if (it.isSuccess) {
                binding.swipeLayout.isRefreshing = false

                categoryGameAdapter.loadMoreModule.isEnableLoadMore = true
                // A first page, from refresh or a pull-to-refresh, replaces the whole list. Later
                // pages are appended.
                if (it.pageSizeInfo.isFirstPage) {
                    // With no games the empty layout replaces the loading or error one.
                    categoryGameAdapter.setEmptyView(R.layout.empty_view)
                    categoryGameAdapter.setList(it.gameInfos)
                } else {
                    categoryGameAdapter.addData(it.gameInfos)
                }
                // A page shorter than PAGE_LIMIT is taken as the last one. If the limit were 20
                // and 12 games came back, loadMoreEnd stops further paging. A full page of 20
                // keeps it open.
                if (it.gameInfos.size < PAGE_LIMIT) {
                    categoryGameAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    categoryGameAdapter.loadMoreModule.loadMoreComplete()
                }

            } else {
                binding.swipeLayout.isRefreshing = false

                categoryGameAdapter.loadMoreModule.isEnableLoadMore = true
                // loadMoreFail lets the footer retry. empty_view2 appears only when the list has
                // no items.
                categoryGameAdapter.loadMoreModule.loadMoreFail()

                categoryGameAdapter.setEmptyView(R.layout.empty_view2)
            }
        }
    }

    /**
     * Any mode outside the four constants sends no request, so the spinner and loading view stay
     * as they are.
     */
    private fun requestData(isRefresh: Boolean) {
        if (mOptType == SEARCH_GAME) {
            viewModel.getSearchGameList(isRefresh,PAGE_LIMIT, mSearchGameName)
        } else if (mOptType == GET_CATEGORY_GAME) {
            viewModel.getCategoryGameInfo(isRefresh,PAGE_LIMIT,mOptID)
        } else if (mOptType == GET_RECENTLY_GAME) {
            viewModel.getRecentlyGameInfo(isRefresh,PAGE_LIMIT)
        } else if (mOptType == GET_MODULE_GAME) {
            viewModel.getGamesByModuleID(isRefresh,PAGE_LIMIT,mOptID)
        }
    }

    private fun initRefreshLayout() {
        binding.swipeLayout.setColorSchemeColors(
            Color.rgb(
                37,
                155,
                248
            )
        )

        binding.swipeLayout.setOnRefreshListener {
            refresh()
        }

    }

     /**
      * Load-more is turned off while the first page loads, so a scroll-triggered next-page request
      * cannot run at the same time as the refresh.
      */
     fun refresh() {
        categoryGameAdapter.loadMoreModule.isEnableLoadMore = false
        requestData(true)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getOrNull skips positions that are no longer in the data. The cast assumes every item is
        // a GameInfos.
        adapter.data.getOrNull(position)?.let { item ->
            val gameInfos = item as GameInfos
            ARouter.getInstance().build("/main/GameDetailPage")
                .withSerializable("mGameInfos", gameInfos).navigation()
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.btnOptGame) {
            adapter.data.getOrNull(position)?.let { item ->
                val gameInfos = item as GameInfos
                obserDownloadTask(view as DownloadProgressButton, gameInfos)

            }
        }
    }

    /**
     * The button's current state picks the action. FINISH launches the game. NORMAL and UPDATE
     * both either show the download agreement dialog, if the reminder setting is on, or start the
     * download directly. DOWNLOADING stops the task and PAUSE restarts it. Any other state does
     * nothing.
     */
    fun obserDownloadTask(downloadBtn: DownloadProgressButton, gameinfo: GameInfos) {

        val gameRoom = gameinfo.gameRoom
        val fileName = GameManager.GetGameZipName(gameRoom)
        // The task is built from the game room, its zip name and the temporary path. Only the
        // DOWNLOADING and PAUSE branches use it.
        val task = GlobalScope.download(gameRoom, fileName, GameManager.GetTemporaryPath())
        when (downloadBtn.getState()) {
            DownloadProgressButton.STATE_FINISH -> {
                GameManager.startGame(gameinfo)
            }
            DownloadProgressButton.STATE_NORMAL -> {
                if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                    val dialog = DownloadProtocolDialog(
                        gameinfo
                    )
                    dialog.show(childFragmentManager)
                } else {
                    DownloadManager.downloadGame(
                        gameinfo, GameManager.GetGameZipName(gameinfo.gameRoom),
                        GameManager.GetTemporaryPath()
                    )
                }
            }


            DownloadProgressButton.STATE_UPDATE -> {
                if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                    val dialog = DownloadProtocolDialog(
                        gameinfo
                    )
                    dialog.show(childFragmentManager)
                } else {
                    DownloadManager.downloadGame(
                        gameinfo, GameManager.GetGameZipName(gameinfo.gameRoom),
                        GameManager.GetTemporaryPath()
                    )
                }
            }
            DownloadProgressButton.STATE_DOWNLOADING -> {
                task.stop()
            }
            DownloadProgressButton.STATE_PAUSE -> {
                task.start()
            }
            else -> {}
        }
    }


}
