/*
 * Shows the recommendation tab of a home screen: a serialized HomePageData passed in through the
 * fragment arguments is turned in initView into banner, recent-games and module-games rows of one
 * multi-type RecyclerView adapter. The fragment is handed to every binder as its listener, so
 * clicks from both the outer adapter and the nested game adapters come back to its callbacks.
 * Those callbacks route to the game detail page, the "more" pages, ad jumps or download actions.
 * Scroll state changes hide and show an ad through a view model shared with the activity. onCreate
 * must fill mHomePageData before initView reads it.
 */
package com.dranonor.main_module.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dranonor.baselibrary.widget.ui.BaseVmFragment
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.GridGamesAdapter
import com.dranonor.main_module.adapter.HomeGameModuleAdapter
import com.dranonor.main_module.adapter.RecentlyGamesAdapter
import com.dranonor.main_module.adapter.binder.RecommendationPageBannerBinder
import com.dranonor.main_module.adapter.binder.RecommendationPageModuleGamesBinder
import com.dranonor.main_module.adapter.binder.RecommendationPageRecentlyGamesBinder
import com.dranonor.main_module.adapter.entity.RecommendationPageBannerEntity
import com.dranonor.main_module.adapter.entity.RecommendationPageModuleGamesEntity
import com.dranonor.main_module.adapter.entity.RecommendationPageRecentlyGamesEntity
import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.databinding.FragmentRecommendationBinding
import com.dranonor.main_module.down.DownloadManager
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.dialog.DownloadProtocolDialog
import com.dranonor.main_module.ui.widget.DownloadProgressButton
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.HomePageAdViewModel
import com.youth.banner.listener.OnBannerListener
import kotlinx.coroutines.GlobalScope
import zlc.season.downloadx.download

//推荐页面
class RecommendationFragment : BaseVmFragment<RecommendationViewModel, FragmentRecommendationBinding>(),
    OnBannerListener<HomePageData.BannerListBean>,
    OnItemClickListener,
    OnItemChildClickListener {

    companion object {
        /**
         * Bundle key written by newInstance and read back by onCreate; the two must use the same
         * key.
         */
        val ARG_HOME_PAGE_DATA = "HOME_PAGE_DATA"

        @JvmStatic
        fun newInstance(homePageData: HomePageData) =
            RecommendationFragment().apply {
                // Arguments are kept when the fragment is recreated, so onCreate can restore the
                // page data from them.
                arguments = Bundle().apply {
                    putSerializable(ARG_HOME_PAGE_DATA, homePageData)
                }
            }
    }

    /**
     * Set only in onCreate from the arguments; a fragment created without newInstance leaves it
     * uninitialized, and initView then throws on first access.
     */
    lateinit var mHomePageData: HomePageData

    /**
     * Previous scroll state, starting at 0, the value of SCROLL_STATE_IDLE, so the first drag
     * counts as leaving idle.
     */
    private var mLastState = 0

    /**
     * Scoped to the activity, so the show/hide calls reach the instance the activity and its other
     * fragments share.
     */
    private val homePageAdViewModel by activityViewModels<HomePageAdViewModel>()

    private val recommendataionAdapter by lazy {
        BaseBinderAdapter().apply {
            // Clicks on these two view ids in any outer row go to onItemChildClick with this
            // binder adapter as the source.
            addChildClickViewIds(R.id.more_games)
            addChildClickViewIds(R.id.ad_imageview)
            setOnItemChildClickListener(this@RecommendationFragment)
            // Passing the fragment to the binders lets clicks in the banner and the nested game
            // lists reach OnBannerClick, onItemClick and onItemChildClick.
            addItemBinder(
                RecommendationPageBannerEntity::class.java, RecommendationPageBannerBinder(this@RecommendationFragment)
            )
            addItemBinder(
                RecommendationPageRecentlyGamesEntity::class.java,
                RecommendationPageRecentlyGamesBinder(this@RecommendationFragment, this@RecommendationFragment)
            )
            addItemBinder(
                RecommendationPageModuleGamesEntity::class.java,
                RecommendationPageModuleGamesBinder(this@RecommendationFragment, this@RecommendationFragment)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments exist but hold no entry under the key, the cast of null to the non-null
            // type throws; if arguments are null, the property stays uninitialized.
            mHomePageData = it.getSerializable(ARG_HOME_PAGE_DATA) as HomePageData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Supplies the repository to the fragment's own RecommendationViewModel.
     */
    override fun setVmFactory(): ViewModelProvider.Factory = RecommendationVmFactory(RecommendationRepository())

    override fun initView() {
        binding.let {
            it.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            it.recyclerView.adapter = recommendataionAdapter
            // The order of additions is the order of rows: banner first, then recent games, then
            // modules.
            val setData = mutableListOf<Any>()

            val bannerlist = mHomePageData.bannerList
            // The banner row is added whatever bannerList holds.
            setData.add(RecommendationPageBannerEntity(bannerlist))

            // No recent-games row when the list is null.
            if (mHomePageData.recentUpdatesGameList != null) {
                val recentGamelist = mHomePageData.recentUpdatesGameList!!
                setData.add(RecommendationPageRecentlyGamesEntity(recentGamelist))
            }

            val mGamelist = mHomePageData.gameModularList
            // Modules with fewer than 12 games get no row; for example, 11 games are skipped and
            // 12 are shown.
            mGamelist.forEach { gameModularListBean ->
                if (gameModularListBean.lmGameList.size >= 12) {
                    setData.add(RecommendationPageModuleGamesEntity(gameModularListBean))
                }
            }
            // setList replaces everything the adapter held before.
            recommendataionAdapter.setList(setData)

            it.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Hides the ad when a scroll starts and shows it when scrolling stops. Moves
                    // between moving states do nothing, so one gesture gives one hide and one
                    // show: IDLE to DRAGGING hides, DRAGGING to SETTLING does nothing, SETTLING to
                    // IDLE shows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState != RecyclerView.SCROLL_STATE_IDLE) {
                        homePageAdViewModel.showAdView()
                    } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                        && mLastState != RecyclerView.SCROLL_STATE_DRAGGING
                        && mLastState != RecyclerView.SCROLL_STATE_SETTLING
                    ) {
                        homePageAdViewModel.hideAdView()
                    }
                    // Saved after both checks, so the next callback compares against this state.
                    mLastState = newState
                }
            })
        }
    }

    /* 广告点击回调 */
    override fun OnBannerClick(data: HomePageData.BannerListBean?, position: Int) {
        // A null banner is ignored. The ad service is looked up by route path and cast, and the
        // cast throws if the route yields something else.
        if (data != null) {
            (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService).adJump(
                data, requireActivity()
            )
        }
    }

    //游戏点击回调
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Handles only the nested game adapters; taps on outer rows are not handled here.
        // getOrNull turns an out-of-range position into no action.
        if (adapter is RecentlyGamesAdapter || adapter is GridGamesAdapter || adapter is HomeGameModuleAdapter) {
            val gameInfo = adapter.data.getOrNull(position)
            if (gameInfo != null) {
                ARouter.getInstance().build("/main/GameDetailPage").withSerializable("mGameInfos", gameInfo as GameInfos)
                    .navigation()
            }
        }
    }

    //更多jum和广告点击回调
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The outer binder adapter sends "more" and ad-image clicks; the nested game adapters send
        // download button clicks.
        if (adapter is BaseBinderAdapter) {
            when (view.id) {
                R.id.more_games -> {
                    // View types are compared as raw numbers: 2 for the recent-games row and 3 for
                    // module rows. The cast below holds only while that mapping holds.
                    if (2 == adapter.getItemViewType(position)) {//最近上线更多
                        ARouter.getInstance().build("/main/MoreGamePage")
                            .withInt("optType", CategoryGamesFragment.GET_RECENTLY_GAME)
                            .withString("mTitleName", "最近上线")
                            .withBoolean("mRecentUpdatesGames", true).navigation()
                    } else if (3 == adapter.getItemViewType(position)) {//模块游戏更多
                        val recommendationItem =
                            adapter.data[position] as RecommendationPageModuleGamesEntity
                        val gameModularModelBean = recommendationItem.gameModularListBean
                        ARouter.getInstance().build("/main/MoreGamePage")
                            .withInt("optType", CategoryGamesFragment.GET_MODULE_GAME)
                            .withString("mTitleName", gameModularModelBean.modularTitle)
                            .withInt("mModularId", gameModularModelBean.modularId).navigation()
                    }
                }
                R.id.ad_imageview -> {
                    // Only module rows carry an ad image handled here; their advertisement is
                    // passed to the ad service.
                    if (3 == adapter.getItemViewType(position)) {//模块广告点击
                        val recommendationItem =
                            adapter.data[position] as RecommendationPageModuleGamesEntity
                        val gameModularModelBean = recommendationItem.gameModularListBean
                        (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService).adJump(
                            gameModularModelBean.advertisement, requireActivity()
                        )
                    }
                }
            }

        } else if (adapter is RecentlyGamesAdapter || adapter is GridGamesAdapter || adapter is HomeGameModuleAdapter) {//下载按钮回调
            // Unlike onItemClick, the index is not bounds-checked here.
            val gameInfo = adapter.data[position] as GameInfos
            val url = gameInfo.gameRoom
            val destPath = GameManager.GetGameZipName(url)
            // A task for this URL and these paths is obtained on every click, but only the
            // downloading and pause branches use it, to stop or resume.
            val task = GlobalScope.download(url, destPath, GameManager.GetTemporaryPath())
            // Assumes the clicked child view in these adapters is the download button.
            var progressbutton = view as DownloadProgressButton
            when (progressbutton.getState()) {
                // NORMAL and UPDATE act the same: the protocol dialog when the reminder setting is
                // on, otherwise a direct download.
                DownloadProgressButton.STATE_NORMAL -> {
                    if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                        DownloadProtocolDialog(gameInfo).show(childFragmentManager)
                    } else {
                        DownloadManager.downloadGame(
                            gameInfo, GameManager.GetGameZipName(gameInfo.gameRoom), GameManager.GetTemporaryPath()
                        )
                    }
                }
                DownloadProgressButton.STATE_DOWNLOADING -> {
                    task.stop()
                }
                DownloadProgressButton.STATE_UPDATE -> {
                    if (SpSettings.isRemindGameDownloadProtocolDialog()) {
                        DownloadProtocolDialog(gameInfo).show(childFragmentManager)
                    } else {
                        DownloadManager.downloadGame(
                            gameInfo, GameManager.GetGameZipName(gameInfo.gameRoom), GameManager.GetTemporaryPath()
                        )
                    }
                }
                DownloadProgressButton.STATE_PAUSE -> {
                    task.start()
                }
                DownloadProgressButton.STATE_FINISH -> {
                    // A finished download launches the game.
                    GameManager.startGame(gameInfo)
                }
            }
        }
    }
}
