package com.garsano.feedback.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import org.json.JSONObject

class FeedbackViewModel : ViewModel() {
    /** Whether the last submission reached the server. */
    val mFeedBackResult = MutableLiveData<Boolean>()

    fun submitFeedback(feedbackWay: String, feedbackContent: String, contactInformation: String) {
        val json = JSONObject(
            mapOf(
                "feedbackWay" to feedbackWay,
                "feedbackContent" to feedbackContent,
                "contactInformation" to contactInformation
            )
        )
        EasyHttp.post("/mobile/feedback/saveFeedback")
            .upJson(json.toString())
            .execute(object : SimpleCallBack<Boolean>() {
                override fun onError(e: ApiException) {
                    mFeedBackResult.value = false
                }

                override fun onSuccess(t: Boolean?) {
                    mFeedBackResult.value = true
                }
            })
    }
}
