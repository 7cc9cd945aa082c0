/*
 * Opens the game detail page for a game id. Fetched details are cached in this view model, so
 * opening the same id again navigates without a network request.
 */
package com.dranonor.main_module.home

import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.GameInfos
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult

class RecommendationViewModel(val repository:RecommendationRepository):ViewModel() {
    /**
     * Keyed by game id and kept for the life of the view model; entries are added only after a
     * successful fetch.
     */
    val bannerGameDetails = mutableMapOf<Int, GameInfos>()
    fun toGameDetailPage(gameId: Int) {
        if (bannerGameDetails.containsKey(gameId)) {
            ARouter.getInstance().build("/main/GameDetailPage")
                .withSerializable("mGameInfos", bannerGameDetails[gameId])
                .navigation()
        } else {
            // On a cache miss the detail is requested; a null result or an error neither navigates
            // nor caches, so a later call retries.
            EasyHttp.get("/mobile/game/getGameDetail").params("gameId", gameId.toString())
                .execute(object : CallBackProxy<ApiResult<GameInfos>, GameInfos>(object :
                    SimpleCallBack<GameInfos>() {
                    override fun onSuccess(bean: GameInfos?) {
                        if (bean != null) {
                            bannerGameDetails[gameId] = bean
                            ARouter.getInstance().build("/main/GameDetailPage")
                                .withSerializable("mGameInfos", bean)
                                .navigation()
                        }
                    }

                    // Errors are dropped without any feedback to the user.
                    override fun onError(e: ApiException) {}
                }) {})
        }
    }
}
