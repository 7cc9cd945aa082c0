package com.dranonor.baselibrary.http

import android.app.Application
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.model.HttpHeaders
import com.zhouyou.http.model.HttpParams

object InitEasyHttp {
    /** A system property that points the app at another server, such as the stand-in on this machine. */
    const val BASE_URL_PROPERTY = "app.baseUrl"

    fun init(context: Application, baseurl: String, headers: HttpHeaders, params: HttpParams, isDebug: Boolean) {
        EasyHttp.init(context)
        EasyHttp.getInstance()
            .setBaseUrl(System.getProperty(BASE_URL_PROPERTY) ?: baseurl)
            .debug("EasyHttp", isDebug)
            .addCommonHeaders(headers)
            .addCommonParams(params)
    }
}
