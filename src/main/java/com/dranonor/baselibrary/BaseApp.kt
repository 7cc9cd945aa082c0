/*
 * Application base that runs startup in a fixed order in onCreate: logging, the static context,
 * routing, a subclass hook, the X5 web engine, then the HTTP client. Subclasses must assign
 * baseurl, headers and params in initRxEasyHttpParams, because initHttp reads them right after
 * that hook. Leaving any of them unset throws UninitializedPropertyAccessException. The companion
 * exposes the Application and reads a flavor name by reflection.
 */
package com.dranonor.baselibrary

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDexApplication
import com.zhouyou.http.model.HttpHeaders
import com.zhouyou.http.model.HttpParams

open class BaseApp : MultiDexApplication() {
    protected lateinit var baseurl: String
    protected lateinit var headers: HttpHeaders
    protected lateinit var params: HttpParams
    /**
     * Stays false unless the subclass hook sets it. Its value is passed to initHttp.
     */
    protected  var isDebug: Boolean =false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        BaseInit.initXlog(this)
        // Assigned before routing, X5 and HTTP setup, so code those steps trigger can read
        // BaseApp.context.
        context = this
        BaseInit.initARouter(this)
        // Must run before initHttp, since this hook is where the lateinit fields get their values.
        initRxEasyHttpParams()
        BaseInit.initX5WebView(this)
        BaseInit.initHttp(context, baseurl, headers, params,isDebug)
    }

    /**
     * 初始化EasyHttp
     */
    open fun initRxEasyHttpParams() {

    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    override fun onTerminate() {
        super.onTerminate()
    }
    companion object {
        /**
         * Throws UninitializedPropertyAccessException if read before onCreate has set it.
         */
        lateinit var context: Application

        /**
         * Reads the static FLAVOR field of the named BuildConfig class by reflection. field[null]
         * works because the field is static. If the class or field is missing or inaccessible, the
         * getter prints the stack trace and returns null. Other exceptions propagate to the
         * caller.
         */
        val buildConfigValue: Any?
            get() {
                var result: Any? = null
                try {
                    val  buildConfigClass =
                        "com.dranonor.mame4droid.BuildConfig"
                    val clazz = Class.forName(buildConfigClass)
                    val field = clazz.getField("FLAVOR")
                    result = field[null]
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                return result
            }


    }
}
