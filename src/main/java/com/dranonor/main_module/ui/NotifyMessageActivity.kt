/*
 * Shows a paged list of notification messages and opens the ad target of a tapped item. onCreate
 * sends the first-page request, attaches the adapter and then observes mNotifyMessageLiveData,
 * where every response stops the pull-to-refresh spinner and settles the load-more state.
 * Pull-to-refresh and scrolling to the end both go through requestData, which differ only in
 * whether the first page is asked for. refresh disables load-more until the next response turns it
 * back on.
 */
package com.dranonor.main_module.ui

import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.R
import com.dranonor.main_module.adapter.NotifyMessageAdapter
import com.dranonor.main_module.databinding.ActivityNotifyMessageBinding
import com.dranonor.main_module.viewmodel.CategoryGameViewModel
import com.dranonor.main_module.viewmodel.NotifyMessageViewModel

class NotifyMessageActivity :AppCompatActivity() {
    private lateinit var binding: ActivityNotifyMessageBinding
    val viewModel: NotifyMessageViewModel by viewModels()

    /**
     * Created on first use, which is the refresh() call reached from onCreate. Reaching the end of
     * the list asks for the next page. A tap looks up the ad router service through ARouter and
     * passes it the tapped message, and getOrNull skips positions that are no longer in the data.
     */
    private val notifyMessageAdapter: NotifyMessageAdapter by lazy {
        NotifyMessageAdapter().apply {
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener { requestData(false) }
            loadMoreModule.isAutoLoadMore = true
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let { data ->
                    ARouter.getInstance().build("/ad/AdService")
                        .navigation()
                        .let {
                            (it as IAdRouterService).let {  ad ->
                                ad.adJump(data, this@NotifyMessageActivity)
                            }
                        }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotifyMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The request is sent before the observer is registered, but LiveData still delivers the
        // latest value once the observer is active, so an early response is not lost.
        initData()
        initView()
        initObserve()
    }

    private fun initData() {
        refresh()
    }

    private fun initView() {
        initRefreshLayout()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NotifyMessageActivity, LinearLayoutManager.VERTICAL, false)
            adapter = notifyMessageAdapter
        }
        // The loading layout stays until a response arrives, which swaps it for the empty
        // layout.
        notifyMessageAdapter.setEmptyView(R.layout.loading_view)
        binding.btnBack.setOnClickListener { finish() }
    }

    private fun initObserve() {
        viewModel.mNotifyMessageLiveData.observe(this@NotifyMessageActivity) { notifyMessageResponse ->
            if (notifyMessageResponse.isSuccess) {
                binding.swipeLayout.isRefreshing = false
                notifyMessageAdapter.loadMoreModule.isEnableLoadMore = true
                // Only a first-page response replaces the adapter's list; later pages are appended.
                if (notifyMessageResponse.pageSizeInfo.isFirstPage) {
                    notifyMessageAdapter.setEmptyView(R.layout.empty_view)
                    notifyMessageAdapter.setList(notifyMessageResponse.notifyMessages)
                } else {
                    notifyMessageAdapter.addData(notifyMessageResponse.notifyMessages)
                }

                // A page shorter than PAGE_LIMIT is taken as the last one and ends paging, while a
                // full page leaves load-more ready for the next request.
                if (notifyMessageResponse.notifyMessages.size < CategoryGameViewModel.PAGE_LIMIT) {
                    notifyMessageAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    notifyMessageAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                // On failure the spinner stops, load-more shows its failed state, and the loading
                // layout gives way to the empty layout.
                binding.swipeLayout.isRefreshing = false
                notifyMessageAdapter.loadMoreModule.isEnableLoadMore = true
                notifyMessageAdapter.loadMoreModule.loadMoreFail()
                notifyMessageAdapter.setEmptyView(R.layout.empty_view)
            }
        }
    }

    fun refresh() {
        // Keeps a scroll-triggered next-page request from running alongside the first-page
        // request, and both branches of the observer turn it back on.
        notifyMessageAdapter.loadMoreModule.isEnableLoadMore = false
        requestData(true)
    }

    private fun requestData(isRefresh: Boolean) {
        viewModel.getNotifyMessageList(isRefresh, CategoryGameViewModel.PAGE_LIMIT)
    }

    private fun initRefreshLayout() {
        binding.swipeLayout.setColorSchemeColors(Color.rgb(37, 155, 248))

        binding.swipeLayout.setOnRefreshListener {
            refresh()
        }
    }
}
