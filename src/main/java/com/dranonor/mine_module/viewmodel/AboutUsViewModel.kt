/*
 * Backs the about-us screen. It fetches the latest version record and publishes it as a
 * VersionModel through updateInfo. It also forwards the four protocol-page requests to the router
 * service found through ARouter. Failures report nothing, so updateInfo changes only after a
 * successful, non-null response.
 */
package com.dranonor.mine_module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.boge.update.entity.VersionModel
import com.dranonor.baselibrary.basemodel.AppCustomApiResult
import com.dranonor.common.model.bean.appinfo
import com.dranonor.common.model.routeservice.IMineRouterService
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

class AboutUsViewModel : ViewModel() {
    /** The newest version the server offers; the update wrapper shows it when it is newer. */
    val updateInfo = MutableLiveData<VersionModel>()

    /**
     * Resolved once, when the view model is built; the cast throws if the service registered at
     * that path is not an IMineRouterService.
     */
    private val mineRouterService =
        ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService

    /** The same version check as at launch; errors are ignored. */
    fun checkUpdateInfo() {
        // The response body is an AppCustomApiResult wrapping appinfo. CallBackProxy is typed with
        // both, so the inner SimpleCallBack receives the appinfo alone. The trailing braces make
        // an anonymous subclass, which keeps those type arguments readable by reflection.
        EasyHttp.get("mobile/lmVersion/getUpdateVersionRegisterChannelCode")
            .params("type", "1")
            .execute(object : CallBackProxy<AppCustomApiResult<appinfo>, appinfo>(object : SimpleCallBack<appinfo>() {
                override fun onError(e: ApiException) {
                }

                override fun onSuccess(data: appinfo?) {
                    // A null body leaves the previous updateInfo value untouched.
                    data ?: return
                    updateInfo.value = VersionModel().apply {
                        date = "2021-05-07 09:10:15"
                        // updateCode arrives as text and is parsed here, so "12" becomes 12.
                        versionCode = data.updateCode.toInt()
                        channelCode = data.channelCode
                        content = data.updateContent
                        minSupport = 1
                        updateTitle = "发现新版本"
                        // Any non-zero isUpdate marks the update as mandatory: 1 gives true, 0
                        // gives false.
                        isMustUpdate = data.isUpdate != 0
                        url = data.updatePath
                    }
                }
            }) {})
    }

    fun toPrivacyProtocolPage() = mineRouterService.toPrivacyProtocolPage()

    fun toUserProtocolPage() = mineRouterService.toUserProtocolPage()

    fun toDisclaimerslPage() = mineRouterService.toDisclaimerslPage()

    fun toUserDownloadProtocolPage() = mineRouterService.toUserDownloadProtocolPage()
}
