/*
 * Stores the logged-in UserInfo as Gson JSON in the MMKV instance "LOGIN", opened in multi-process
 * mode so every process sees the same record. Reading turns the JSON back into a UserInfo.
 */
package com.dranonor.login_module.util

import android.content.Context
import android.content.SharedPreferences

import com.blankj.utilcode.util.GsonUtils
import com.dranonor.baselibrary.BaseApp
import com.dranonor.login_module.bean.UserInfo
import com.tencent.mmkv.MMKV

object SpSettings {
    private const val SETTINGS_SP_KEY = "LOGIN_SETTINGS_SP"
    private const val LOGIN_USER_INFO = "LOGIN_USER_INFO"
    private fun getSp(): SharedPreferences {
        return BaseApp.context.getSharedPreferences(SETTINGS_SP_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Any exception while reading or parsing gives null instead of propagating to the caller.
     */
    fun getLoginUserInfo(): UserInfo? = try {
        GsonUtils.fromJson(
            MMKV.mmkvWithID("LOGIN", MMKV.MULTI_PROCESS_MODE).decodeString(LOGIN_USER_INFO),
            UserInfo::class.java
        )
    } catch (e: Exception) {
        null
    }

    fun setLoginUserInfo(userinfo: UserInfo?) {
        if (userinfo == null)
            MMKV.mmkvWithID("LOGIN", MMKV.MULTI_PROCESS_MODE).encode(LOGIN_USER_INFO, "")
        else
            MMKV.mmkvWithID("LOGIN", MMKV.MULTI_PROCESS_MODE).encode(
                LOGIN_USER_INFO, GsonUtils.toJson(userinfo)
            )
    }
}
