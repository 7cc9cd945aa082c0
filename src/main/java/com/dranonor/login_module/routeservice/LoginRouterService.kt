/*
 * Exposes login state and actions through ILoginRouterService, so callers holding only that
 * interface can reach the login module. Almost every method passes straight through to
 * LoginManager. updateUserInfo parses JSON text into a UserInfo before handing it on.
 * updateInfoFromNet posts the phone number and device id to the member-info endpoint. It then
 * stores the returned member data, or logs out when the error code is 40188.
 */
package com.dranonor.login_module.routeservice

import android.content.Context

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.elvishew.xlog.XLog
import com.dranonor.baselibrary.basemodel.CustomApiResult
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.login_module.LoginManager
import com.dranonor.login_module.bean.UserInfo
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import org.json.JSONObject

class LoginRouterService : ILoginRouterService {
    override fun loginByUserCode() {
        LoginManager.loginByUserCode()
        XLog.i("调用到登录模块了")
    }

    override fun getAccount(): String = LoginManager.getAccount()
    override fun getPhoneNum(): String = LoginManager.getPhoneNum()
    override fun isLogined(): Boolean = LoginManager.isLogined()
    override fun isVip(): Boolean = LoginManager.isVip()
    override fun getVipCloseTime(): String = LoginManager.getVipCloseTime()
    override fun getAccessToken(): String = LoginManager.getAccessToken()
    override fun getRefreshAccessToken(): String = LoginManager.getRefreshAccessToken()
    override fun getUserCode(): String = LoginManager.getUserCode()
    override fun getUserKey(): String = LoginManager.getUserKey()
    override fun logOut() {
        LoginManager.logOut()
    }

    override fun getId(): Int = LoginManager.getId()
    override fun getUserInfoByPhonenum() {
        LoginManager.getUserInfoByPhonenum()
    }

    override fun getUserInfoToJson(): String = LoginManager.getUserInfoToJson()
    override fun updateUserInfo(userInfo: String) {
        // The caller passes the user as JSON text, which is converted to UserInfo here because
        // LoginManager takes the typed object.
        LoginManager.updateUserInfo(GsonUtils.fromJson(userInfo, UserInfo::class.java))
    }

    override fun updateInfoFromNet() {
        val map = hashMapOf(
            "account" to LoginManager.getPhoneNum(), "userCode" to DeviceUtils.getUniqueDeviceId()
        )
        // The cast picks JSONObject's Map constructor, giving a body like {"account": phone,
        // "userCode": deviceId}.
        val jsonData = JSONObject(map as Map<*, *>).toString()
        // The trailing {} makes an anonymous CallBackProxy subclass, so EasyHttp can read the
        // generic types and unwrap CustomApiResult into MemberInfoBean.
        EasyHttp.post("/mobile/member/info")
            .upJson(jsonData)
            .execute(object :
                CallBackProxy<CustomApiResult<UserInfo.MemberInfoBean>, UserInfo.MemberInfoBean>(object :
                    SimpleCallBack<UserInfo.MemberInfoBean>() {
                    override fun onError(e: ApiException) {
                        // Only error code 40188 clears the login; every other error is ignored.
                        if (e.code == 40188) {
                            LoginManager.logOut()
                        }
                    }

                    override fun onSuccess(data: UserInfo.MemberInfoBean?) {
                        // A successful response with null data changes nothing.
                        if (data != null) {
                            LoginManager.updateUserInfoMember(data)
                            XLog.i("获取用户信息:${GsonUtils.toJson(data)}")
                        }
                    }

                }) {})
    }

    override fun init(context: Context?) {
    }

    override fun getChannelSignId(): Int = 1

}
