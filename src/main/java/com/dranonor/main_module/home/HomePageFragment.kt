/*
 * Drives the home tab from HomePageViewModel. initData makes four view-model calls, and their
 * results reach the screen only through the LiveData observed in initObserve. Each time page data
 * arrives, the tab strip is rebuilt from its game types, and a page callback keeps the tab colours
 * in step with the ViewPager2. The floating ad is visible only when the ad LiveData holds a value
 * and the activity-scoped showAdView is true, so both observers recompute it through showAdView.
 */
package com.dranonor.main_module.home

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.widget.ui.BaseVmFragment
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.adapter.HomePageFragmentAdapter
import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.databinding.FragmentHomePageBinding
import com.dranonor.main_module.viewmodel.HomePageAdViewModel

/**
 * The home tab: a search entry, the messages entry with its new-message badge, one tab per game
 * type (tab 0 is the recommendation page) and the floating ad, hidden while a list scrolls.
 */
class HomePageFragment : BaseVmFragment<HomePageViewModel, FragmentHomePageBinding>() {

    /**
     * Scoped to the host activity, so any fragment in it reads and changes the same showAdView.
     */
    private val homePageAdViewModel by activityViewModels<HomePageAdViewModel>()

    override fun setVmFactory(): ViewModelProvider.Factory = HomePageVmFactory(HomePageRepository())

    override fun initView() {
        binding.searchLayout.setOnClickListener {
            ARouter.getInstance().build("/main/HomeSearchPage").navigation()
        }
        binding.btnMessage.setOnClickListener {
            // The badge is hidden on tap; it comes back only if mHasNewMessageLiveData later emits
            // true.
            binding.messageBadge.visibility = View.GONE
            ARouter.getInstance().build("/main/NotifyMessagePage").navigation()
        }
        binding.adFloat.setOnClickListener {
            // Taps do nothing until an ad has loaded. The ad service is looked up by route on each
            // tap.
            viewModel.mAdLiveData.value?.let {
                (ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService).adJump(it, requireActivity())
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Recolours every tab, the selected index blue and the rest grey, whether the page
                // changed by swipe or by a tab tap. The cast requires tabLayout to hold only the
                // TextViews added by showHomePageData.
                for (i in 0 until binding.tabLayout.childCount) {
                    (binding.tabLayout.getChildAt(i) as TextView).setTextColor(
                        Color.parseColor(if (i == position) "#0080FF" else "#666666")
                    )
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        viewModel.getHomePageDataFromLocal()
        viewModel.getFirstPageInfo()
        viewModel.hasNewMessage()
        viewModel.getAdInfo()
    }

    override fun initObserve() {
        viewModel.mHomePageLiveData.observe(this) { data ->
            // Null when the server failed: the page keeps what it shows.
            if (data != null) showHomePageData(data)
        }
        viewModel.mHasNewMessageLiveData.observe(this) {
            binding.messageBadge.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.mAdLiveData.observe(this) {
            // A null ad passes a null image; showAdView then hides the float because the ad value
            // is null.
            GlideInstance.glidecenterCrop(it?.advImg, binding.adFloat)
            showAdView()
        }
        // Any emission, true or false, just reruns the combined check.
        homePageAdViewModel.showAdView.observe(this) { showAdView() }
    }

    private fun showAdView() {
        // Ad loaded but showAdView null or false gives GONE; showAdView true with no ad gives
        // GONE; only both together give VISIBLE.
        val show = viewModel.mAdLiveData.value != null && homePageAdViewModel.showAdView.value == true
        binding.adFloat.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showHomePageData(data: HomePageData) {
        // A null type list becomes one default GameTypeListBean, so the strip gets one tab and the
        // adapter a one-item list.
        val types = data.gameTypeList ?: listOf(HomePageData.GameTypeListBean())
        // Clearing first stops a second delivery of page data from adding a second set of tabs.
        binding.tabLayout.removeAllViews()
        types.forEachIndexed { index, type ->
            val tab = TextView(requireContext())
            tab.text = type.typeName
            tab.gravity = Gravity.CENTER
            tab.textSize = 15f
            tab.setPadding(30, 0, 30, 0)
            // Colours the new tab against the current page when it is built, so the tabs are right
            // before the next onPageSelected.
            tab.setTextColor(Color.parseColor(if (index == binding.viewPager.currentItem) "#0080FF" else "#666666"))
            // Moving the pager fires onPageSelected, which recolours the tabs.
            tab.setOnClickListener { binding.viewPager.currentItem = index }
            binding.tabLayout.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // A new adapter is set on each delivery from the same list the tabs were built from, so
        // tab i matches page i.
        binding.viewPager.adapter = HomePageFragmentAdapter(types, data, requireActivity())
    }
}
