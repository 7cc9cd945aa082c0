/*
 * Lets EasyHttp read the ApiResult envelope and pass only its list to the callback.
 */
package com.dranonor.mame4droid.Dialog

import com.dranonor.mame4droid.bean.GameExitRecommendBean
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.model.ApiResult

open class RecommendationGamesProxy(proxy: RecommendationGamesCallBack) :
    CallBackProxy<ApiResult<ArrayList<GameExitRecommendBean>>, ArrayList<GameExitRecommendBean>>(proxy)
