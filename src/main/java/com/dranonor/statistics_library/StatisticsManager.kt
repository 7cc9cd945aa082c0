/*
 * Sends fire-and-forget analytics reports through EasyHttp. Banner clicks, pay page visits and
 * download events go as POST requests with a JSON body built from a string map, while game starts
 * go as a GET with a query parameter. Each call wraps an empty SimpleCallBack in a CallBackProxy
 * typed ApiResult<Boolean>, so the response is read as a wrapped boolean but both outcomes are
 * dropped. No state is shared between calls, so they can be made in any order.
 */
package com.dranonor.statistics_library

import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import org.json.JSONObject

/**
 *Description:数据埋点
 */
object StatisticsManager {


    /**
     * banner 点击统计
     */
    fun bannerClickStatistics( bannerID: Int) {
        // Values are put in the map as strings, so banner 42 is sent as {"bannerId":"42"} rather
        // than as a JSON number.
        var arg :HashMap<String, String> = hashMapOf(
            "bannerId" to "$bannerID"
        )
        // The result is posted as a raw JSON body.
        var jsonObject:JSONObject = JSONObject(arg)
        EasyHttp.post(StatisticsApi.SAVE_BANNER_CLICK )
            .upJson(jsonObject.toString()).execute(
                object: CallBackProxy<ApiResult<Boolean>, Boolean>(
                    object : SimpleCallBack<Boolean>() {
                        // Failures are swallowed here, so the caller never learns that a report
                        // was lost.
                        override fun onError(e: ApiException) {

                        }
                        override fun onSuccess(t: Boolean?) {

                        }

                    }) {

                }
            )
    }
    /**
     * 进入支付页统计
     */
    fun toPayPageStatistics() {
        // The account is always sent as an empty string, so this report carries nothing from the
        // caller.
        var arg :HashMap<String, String> = hashMapOf(
            "account" to ""
        )
        var jsonObject:JSONObject = JSONObject(arg)
        EasyHttp.post(StatisticsApi.SAVE_VIP_PAGE_SAVE)
            .upJson(jsonObject.toString()).execute(
                object: CallBackProxy<ApiResult<Boolean>, Boolean>(
                    object : SimpleCallBack<Boolean>() {
                        override fun onError(e: ApiException) {

                        }
                        override fun onSuccess(t: Boolean?) {

                        }

                    }) {

                }
            )
    }  /**
     * 启动游戏统计
     */
    fun startGameStatistics( gameID: Int ){
        // Unlike the other reports, the id travels as a query parameter on a GET, for example
        // gameId=7, and not in a JSON body.
        EasyHttp.get(StatisticsApi.SAVE_GAME_START)
            .params("gameId" ,"$gameID").execute(
                object: CallBackProxy<ApiResult<Boolean>, Boolean>(
                    object : SimpleCallBack<Boolean>() {
                        override fun onError(e: ApiException) {

                        }
                        override fun onSuccess(t: Boolean?) {

                        }

                    }) {

                }
            )
    }

    /**
     * 下载游戏统计
     * type 为 2 时同时上报是否完成下载
     */
    fun downloadGameStatistics(  gameID: Int ,type:Int , isSuccess: Boolean = false){
        var arg :HashMap<String, String> = hashMapOf(
            "gameId" to "$gameID"
        )
        // isSuccess only matters when type is 2. Type 2 with true gives
        // {"gameId":"5","isComplete":"true"}, while type 1 gives only {"gameId":"5"}.
        if(type == 2){
            arg["isComplete"] = isSuccess.toString()
        }
        var jsonObject:JSONObject = JSONObject(arg)
        EasyHttp.post(StatisticsApi.SAVE_GAME_DOWNLOAD)
            .upJson(jsonObject.toString()).execute(
                object: CallBackProxy<ApiResult<Boolean>, Boolean>(
                    object : SimpleCallBack<Boolean>() {
                        override fun onError(e: ApiException) {

                        }
                        override fun onSuccess(t: Boolean?) {

                        }

                    }) {

                }
            )
    }

}
