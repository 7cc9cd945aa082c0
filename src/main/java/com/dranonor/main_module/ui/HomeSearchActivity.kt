/*
 * Runs a game search screen with a list of top searched games, a header holding the search bar,
 * search history tags and an ad slot, and a persisted search history. onCreate asks the view model
 * for data, builds views, then observes the top-game list; onResume redraws the history tags from
 * SpSettings. Each search path, whether the enter key, the search button or a top-game click,
 * saves the term through saveSearchHistory and then hands it to the view model. The header binding
 * is created inside the adapter's lazy block, so the adapter must be touched before the header is
 * used.
 */
package com.dranonor.main_module.ui

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.kaijia.adsdk.Interface.NativeModelListener
import com.kaijia.adsdk.Tools.KaijiaNativeModelAd
import com.kaijia.adsdk.bean.DrawSlot
import com.kaijia.adsdk.bean.ModelAdResponse
import com.kaijia.adsdk.global.KJADSize
import com.dranonor.main_module.adapter.TopSearchGameAdapter
import com.dranonor.main_module.databinding.ActivityHomeSearchBinding
import com.dranonor.main_module.databinding.ItemHeaderSearchHistoryBinding
import com.dranonor.main_module.utill.SpSettings
import com.dranonor.main_module.viewmodel.HomeSearchViewModel

class HomeSearchActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHomeSearchBinding

    val viewModel: HomeSearchViewModel by viewModels()

    /**
     * Stays null until initView builds it; requestAd is called at once after creation.
     */
    var kaijiaNativeModelAd: KaijiaNativeModelAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        binding = ActivityHomeSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
        initObserve()
    }

    private fun initData() {
        viewModel.getSearchHistory()
    }

    override fun onResume() {
        super.onResume()
        refreshSearchHistory()
    }

    /**
     * Rebuilds the tag adapter on every call from the stored list, so tags always match what
     * SpSettings holds after a save or a delete.
     */
    fun refreshSearchHistory() {
        val headerBinding = searchHistoryHeaderBinding
        val searchHistoryList = SpSettings.gameSearchHistory
        if (searchHistoryList.isEmpty()) {
            headerBinding.noSearchHistory.visibility = View.VISIBLE
            headerBinding.searchHistory.visibility = View.GONE
            headerBinding.deleteHistory.visibility = View.GONE
        } else {
            headerBinding.deleteHistory.visibility = View.VISIBLE
            // Both the adapter and the tag listener get this activity and the header binding.
            headerBinding.searchHistory.adapter = SearchHistoryTagAdapter(searchHistoryList, this, headerBinding)
            headerBinding.searchHistory.setOnTagClickListener(SearchHistoryTagClickListener(headerBinding, this))
            headerBinding.noSearchHistory.visibility = View.GONE
            headerBinding.searchHistory.visibility = View.VISIBLE
        }
    }

    /**
     * First access inflates the history header into the recycler view and attaches it as a header.
     * An item click whose index falls outside data gets null from getOrNull and is ignored.
     */
    private val topSearchGameAdapter: TopSearchGameAdapter by lazy {
        TopSearchGameAdapter().apply {
            setOnItemClickListener { _, _, i ->
                val gameName = data.getOrNull(i)
                if (gameName != null) {
                    saveSearchHistory(gameName)
                    viewModel.toSearchGameResultPage(gameName)
                }
            }
            searchHistoryHeaderBinding = ItemHeaderSearchHistoryBinding.inflate(
                layoutInflater,
                binding.recyclerview,
                false
            )
            addHeaderView(searchHistoryHeaderBinding.root)
        }
    }

    /**
     * Assigned only inside the topSearchGameAdapter lazy block; reading it before that block runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var searchHistoryHeaderBinding: ItemHeaderSearchHistoryBinding

    private fun initView() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        // Setting the adapter here runs the lazy block, which is what makes
        // searchHistoryHeaderBinding usable in the next block.
        with(binding) {
            recyclerview.layoutManager = LinearLayoutManager(this@HomeSearchActivity)
            recyclerview.adapter = topSearchGameAdapter
        }

        with(searchHistoryHeaderBinding) {
            homeSearchTitle.btnBack.setOnClickListener(this@HomeSearchActivity)
            homeSearchTitle.btnSearch.setOnClickListener(this@HomeSearchActivity)
            deleteHistory.setOnClickListener(this@HomeSearchActivity)
            homeSearchTitle.gameSearchEdit.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                // Acts only on ACTION_DOWN of the enter key, so one press searches once rather
                // than again on key up.
                setOnKeyListener { v, i, event ->
                    if (i == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                        val searchText = homeSearchTitle.gameSearchEdit.text.toString().trim()
                        if (searchText.isEmpty()) {
                            ToastUtils.showLong("请输入搜索内容")
                        } else {
                            saveSearchHistory(searchText)
                            viewModel.toSearchGameResultPage(searchText)
                        }
                    }
                    // Returns false for every key, so the edit text still handles the event
                    // itself.
                    return@setOnKeyListener false
                }
            }

            // Asks for one ad that is as wide as its parent and as tall as its content.
            val drawSlot = DrawSlot.Builder()
                .setAdZoneId("46ac7df5")
                .setAdNum(1)
                .setKjadSize(KJADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .build()
            kaijiaNativeModelAd = KaijiaNativeModelAd(this@HomeSearchActivity, drawSlot, object : NativeModelListener {
                override fun reqSuccess(modelResponses: List<ModelAdResponse>) {
                    // Only a reply with exactly one ad is shown; an empty list or one with more
                    // ads adds nothing.
                    if (modelResponses.size == 1) {
                        val modelAdResponse = modelResponses[0]
                        // A view can have only one parent, so it is detached first; otherwise
                        // addView would throw IllegalStateException.
                        if (modelAdResponse.view.parent != null) {
                            val viewGroup = modelAdResponse.view.parent as ViewGroup
                            viewGroup.removeView(modelAdResponse.view)
                        }

                        // 获取屏幕宽度
                        val screenWidth = resources.displayMetrics.widthPixels
                        // 设置宽度为屏幕宽度
                        val lp = LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        searchHistoryHeaderBinding.adContainer.addView(modelAdResponse.view, lp)
                        // Impression is recorded against the container after the view has been
                        // added to it.
                        modelAdResponse.recordImpression(searchHistoryHeaderBinding.adContainer)
                    }
                }

                // Failures are only logged, so the ad container simply stays empty.
                override fun reqError(errorCode: String) {
                    Log.i("ADstate", errorCode)
                }

                override fun onAdClick(view: View) {

                }

                override fun onAdShow(view: View) {

                }

                override fun onAdClose(view: View) {

                }
            })
            kaijiaNativeModelAd?.requestAd()
        }
    }

    private fun initObserve() {
        // Each new list replaces the adapter's data in full.
        viewModel.mTopGameList.observe(this) {
            topSearchGameAdapter.apply {
                setList(it)
                notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        with(searchHistoryHeaderBinding) {
            // Matches the clicked view by reference against the header's buttons; any other view
            // does nothing.
            when (v) {
                deleteHistory -> {
                    // Clears the stored list first so that refreshSearchHistory sees it empty and
                    // shows the no-history view.
                    SpSettings.gameSearchHistory = emptyList()
                    refreshSearchHistory()
                }

                homeSearchTitle.btnBack -> finish()
                homeSearchTitle.btnSearch -> {
                    val searchText = homeSearchTitle.gameSearchEdit.text.toString().trim()
                    if (searchText.isEmpty()) {
                        ToastUtils.showLong("请输入搜索内容")
                    } else {
                        saveSearchHistory(searchText)
                        viewModel.toSearchGameResultPage(searchText)
                    }
                }
            }
        }
    }

    /**
     * The new term is appended to the end, the list is cut to its newest 20 entries, and
     * duplicates are then removed.
     */
    fun saveSearchHistory(searchText: String) {
        var currentData = SpSettings.gameSearchHistory.toMutableList()
        currentData.add(searchText)
        // With 21 entries, drop(1) removes the oldest, leaving the last 20.
        currentData = if (currentData.size > 20) {
            currentData.drop(currentData.size - 20).toMutableList()
        } else {
            currentData
        }

        // toSet keeps the first occurrence in order, so a repeated term stays where it was: [a, b]
        // plus a gives [a, b, a], then [a, b]. After this step the list may hold fewer than 20
        // entries.
        val filterList = currentData.toSet().toList()

        SpSettings.gameSearchHistory = filterList
    }
}
