/*
 * The user is read from SpSettings once, when the object is first used, and is then held in
 * memory. Every getter reads that copy and falls back to "", 0 or false when no user is held. Both
 * network sign-ins post a JSON body and pass a returned user to updateUserInfo; errors leave the
 * state as it is. Every change goes through save, which updates memory, storage and the VIP keys
 * before posting RefreshUserinfo.
 */
package com.dranonor.login_module

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.login_module.bean.UserInfo
import com.dranonor.login_module.util.SpSettings
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Holds the current user, keeps it in SpSettings, and posts RefreshUserinfo after each change.
 */
object LoginManager {
    private var userInfo: UserInfo? = SpSettings.getLoginUserInfo()

    /** Signs this device in by its unique id, which gives it its user code. */
    fun loginByUserCode() {
        requestUserInfo("/mobile/member/loginByUserCode", mapOf("userCode" to DeviceUtils.getUniqueDeviceId()))
    }

    /** Refreshes the logged-in member by phone number. */
    fun getUserInfoByPhonenum() {
        // With no user held, the account sent is empty.
        requestUserInfo(
            "/mobile/member/getUserInfoByPhone",
            mapOf("account" to getPhoneNum(), "userCode" to DeviceUtils.getUniqueDeviceId())
        )
    }

    private fun requestUserInfo(path: String, body: Map<String, String>) {
        EasyHttp.post(path)
            .upJson(JSONObject(body).toString())
            .execute(object : CallBackProxy<ApiResult<UserInfo>, UserInfo>(object : SimpleCallBack<UserInfo>() {
                override fun onError(e: ApiException) {
                }

                override fun onSuccess(data: UserInfo?) {
                    // A null body is ignored, so the current user is kept.
                    data?.let { updateUserInfo(it) }
                }
            }) {})
    }

    private val member get() = userInfo?.memberInfo

    fun getAccount(): String = member?.account ?: ""
    fun getPhoneNum(): String = member?.phoneNum ?: ""
    /**
     * Logged in means a phone number is present, so a member with an account but no phone number
     * counts as not logged in.
     */
    fun isLogined(): Boolean = getPhoneNum().isNotEmpty()
    fun isVip(): Boolean = member?.isVip == true
    fun getVipCloseTime(): String = member?.vipCloseTime ?: ""
    fun getAccessToken(): String = userInfo?.accessToken ?: ""
    fun getRefreshAccessToken(): String = userInfo?.refreshToken ?: ""
    fun getUserCode(): String = member?.userCode ?: ""
    fun getUserKey(): String = userInfo?.userKey ?: ""
    fun getId(): Int = member?.id ?: 0
    fun getUserInfoToJson(): String = userInfo?.let { GsonUtils.toJson(it) } ?: ""

    fun logOut() {
        save(null)
    }

    fun updateUserInfo(info: UserInfo) {
        save(info)
    }

    /**
     * Does nothing when no user is held, so a member alone never creates a user.
     */
    fun updateUserInfoMember(member: UserInfo.MemberInfoBean) {
        userInfo?.let {
            it.memberInfo = member
            save(it)
        }
    }

    private fun save(info: UserInfo?) {
        userInfo = info
        SpSettings.setLoginUserInfo(info)
        // The game screens read the VIP flag as SPStaticUtils.getBoolean(SPStaticUtils.getString("currentUser")).
        SPStaticUtils.put("currentUser", getAccount())
        // After logout getAccount() is empty, so only currentUser is overwritten and the previous
        // account's VIP flag stays stored.
        if (getAccount().isNotEmpty()) SPStaticUtils.put(getAccount(), isVip())
        EventBus.getDefault().post(RefreshUserinfo())
    }
}
