/*
 * Adapts InstallGamesCallback to replies wrapped in ApiResult, so that the callback receives only
 * the unwrapped list of games.
 */
package com.dranonor.main_module.routeservice

import com.dranonor.common.model.GameInfos
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.model.ApiResult

open class InstallGamesCallbackProxy(callBack: InstallGamesCallback) :
    CallBackProxy<ApiResult<List<GameInfos>>, List<GameInfos>>(callBack)
