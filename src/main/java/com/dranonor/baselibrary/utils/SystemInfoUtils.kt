package com.dranonor.baselibrary.utils

import android.content.Context
import android.os.Build

object SystemInfoUtils {
    /**
     * The system's HTTP agent ("Dalvik/2.1.0 (Linux; U; Android 11; model Build/id)"), then
     * "package/versionName" of the app, then [extra] when it is not empty. Characters an HTTP
     * header cannot carry (non-ASCII device names) are left out.
     */
    @JvmStatic
    fun getUserAgent(context: Context, extra: String): String {
        val system = System.getProperty("http.agent")
            ?: "Dalvik (Linux; U; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val agent = "$system ${context.packageName}/$version $extra".trim()
        return agent.filter { it in ' '..'~' }
    }
}
