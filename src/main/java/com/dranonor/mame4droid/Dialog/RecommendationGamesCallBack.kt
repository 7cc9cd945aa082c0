/*
 * Delivers recommendation results to the exit dialog as GamePageData, a success flag with an empty
 * list on error.
 */
package com.dranonor.mame4droid.Dialog

import com.dranonor.mame4droid.bean.GameExitRecommendBean
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

open class RecommendationGamesCallBack(private var recommend: DialogGameExitRecommend) : SimpleCallBack<java.util.ArrayList<GameExitRecommendBean>>() {
    override fun onError(e: ApiException) {
        recommend.detailpageData(DialogGameExitRecommend.GamePageData(false))
    }

    override fun onSuccess(t: ArrayList<GameExitRecommendBean>?) {
        recommend.detailpageData(DialogGameExitRecommend.GamePageData(true, t ?: ArrayList(), recommend.currentPageSizeInfo))
        // Runs after detailpageData so that isFirstPage reflects the page just shown.
        recommend.currentPageSizeInfo.nextPage()
    }
}
