/*
 * Loads the message list page by page from /mobile/message/getMessageList and publishes every
 * outcome through one LiveData. A private PageInfo holds the page to request next: a refresh puts
 * it back to 1, and only a successful reply advances it. Each success carries its list together
 * with a copy of the page it answered, so an observer can use isFirstPage to tell a first page
 * from a later one.
 */
package com.dranonor.main_module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dranonor.common.model.bean.NotifyMessage
import com.dranonor.main_module.data.PageInfo
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult

/**
 * 消息通知: pages of the message list; a refresh starts again at the first page.
 */
class NotifyMessageViewModel : ViewModel() {
    /**
     * Set on every reply. A failure carries isSuccess false, an empty list and a default PageInfo.
     */
    val mNotifyMessageLiveData = MutableLiveData<NotifyMessageResponse>()

    private val currentPageSizeInfo = PageInfo()

    fun getNotifyMessageList(isRefresh: Boolean, pageLimit: Int) {
        if (isRefresh) {
            currentPageSizeInfo.reset()
        }
        // For example, a refresh with pageLimit 20 requests page=1 and limit=20.
        EasyHttp.get("/mobile/message/getMessageList")
            .params("limit", pageLimit.toString())
            .params("page", currentPageSizeInfo.page.toString())
            .execute(object : CallBackProxy<ApiResult<ArrayList<NotifyMessage>>, ArrayList<NotifyMessage>>(
                object : SimpleCallBack<ArrayList<NotifyMessage>>() {
                    override fun onError(e: ApiException) {
                        // The page is not advanced here, so the next call without refresh asks for
                        // the same page again.
                        mNotifyMessageLiveData.value = NotifyMessageResponse(false)
                    }

                    override fun onSuccess(t: ArrayList<NotifyMessage>?) {
                        // A copy: an observer that gets it later still reads the page as requested.
                        mNotifyMessageLiveData.value =
                            NotifyMessageResponse(true, t ?: arrayListOf(), currentPageSizeInfo.copy())
                        // This runs after the copy has been published, so observers see the page
                        // that was just loaded. A first load publishes page 1 and leaves page 2
                        // for the next call.
                        currentPageSizeInfo.nextPage()
                    }
                }) {})
    }

    /**
     * When isSuccess is false, the other two fields hold only their defaults.
     */
    class NotifyMessageResponse(
        val isSuccess: Boolean,
        val notifyMessages: List<NotifyMessage> = arrayListOf(),
        val pageSizeInfo: PageInfo = PageInfo()
    )
}
