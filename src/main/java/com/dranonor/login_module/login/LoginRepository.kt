/*
 * Wraps EasyHttp's callback-style GET in a suspend function. Each map entry becomes a request
 * parameter, and the coroutine resumes once: with BaseResult.Success on a reply or
 * BaseResult.Error on failure.
 */
package com.dranonor.login_module.login

import com.dranonor.network_library.base.BaseResult
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginRepository {
    /** The promoted game package of this app, by app name. */
    suspend fun gamePackageInfoResult(params: Map<String, String>): BaseResult<Any?> = suspendCoroutine { cont ->
        val request = EasyHttp.get("/mobile/game/getGamePackageAndImgInfo")
        params.forEach { (key, value) -> request.params(key, value) }
        // The proxy unwraps the ApiResult and hands the callback only its data, which may be null.
        request.execute(object : CallBackProxy<ApiResult<Any>, Any>(object : SimpleCallBack<Any>() {
            override fun onError(e: ApiException) {
                cont.resume(BaseResult.Error(e))
            }

            override fun onSuccess(data: Any?) {
                cont.resume(BaseResult.Success(data))
            }
        }) {})
    }
}
