/*
 * Implements the ad route service that other modules reach through ARouter at /ad/AdService. It
 * shows the normal and splash ad dialogs. It fetches an AdBean for an ad type over EasyHttp and
 * returns it through a callback. It also turns a jump protocol into an action: opening the pay
 * page, opening a game detail page loaded over the network, or viewing a URI.
 */
package com.dranonor.ad_module.routeservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kaijia.adsdk.Tools.KjInterstitialFullScreenVideoAd
import com.dranonor.ad_module.DialogAd
import com.dranonor.ad_module.DialogSplashAd
import com.dranonor.baselibrary.basemodel.CustomApiResult
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.common.model.routeservice.IMineRouterService
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult

@Route(path = "/ad/AdService")
class AdRouterService : IAdRouterService {
    lateinit var kjInterstitialAd: KjInterstitialFullScreenVideoAd
    override fun init(context: Context?) {
        super.init(context)

    }

    override fun showAdDialog(typeFrom: Int, adInfo: AdBean, manager: FragmentManager) {
        DialogAd(typeFrom, adInfo).show(manager)
    }

    override fun showSplashAdDialog(
        adInfo: AdBean,
        manager: FragmentManager,
        clickSkip: (() -> Unit)?,
        clickAd: (() -> Unit)?
    ) {
        DialogSplashAd(adInfo, clickSkip, clickAd).show(manager)
    }

    /**
     * Requests the ad for adType with os fixed to 1. The callback runs on both outcomes, receiving
     * null on any ApiException, so callers must handle a missing ad.
     */
    override fun getAdInfo(adType: Int, callback: (adInfo: AdBean?) -> Unit) {
        EasyHttp.get("/mobile/advertisement/getMobileShowAdv")
            .params("type", adType.toString())
            .params("os", "1")
            .execute(object : CallBackProxy<CustomApiResult<AdBean>, AdBean>(object :
                SimpleCallBack<AdBean>() {
                override fun onError(e: ApiException) {
                    callback(null)
                }

                override fun onSuccess(adInfo: AdBean?) {
                    callback(adInfo)
                }

            }) {})
    }

    /**
     * Jump type 1 opens the mine module's pay page with a fixed source label. Type 2 reads the
     * parameter as a game id, and type 3 reads it as a URI to view. Any other type does nothing.
     */
    override fun adJump(jumpProtocol: IAdRouterService.IAdJumpProtocol, activity: Activity?) {
        when (jumpProtocol.getJumpType()) {
            1 -> {
                (ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService).toPayPage(
                    "广告弹窗",
                    ""
                )
            }
            2 -> {
                // toInt throws a NumberFormatException when the parameter is not an integer.
                toGameDetailPage(jumpProtocol.getParam().toInt())
            }
            3 -> {
                val uri =
                    jumpProtocol.getParam()
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(uri)
                }

                // With a null activity, the intent is built but never started.
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * Loads the game's details first, then opens the detail page with them as the serializable
     * mGameInfos extra. A request error or null data means no navigation happens.
     */
    fun toGameDetailPage(gameId: Int) {
        EasyHttp.get("/mobile/game/getGameDetail").params("gameId", gameId.toString()).execute(object :
            CallBackProxy<ApiResult<GameInfos>, GameInfos>(object :
                SimpleCallBack<GameInfos>() {
                override fun onError(e: ApiException) {

                }

                override fun onSuccess(data: GameInfos?) {
                    data?.let {
                        ARouter.getInstance().build("/main/GameDetailPage")
                            .withSerializable("mGameInfos", it).navigation()
                    }
                }

            }) {})

    }

}
