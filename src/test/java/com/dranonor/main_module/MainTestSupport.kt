package com.dranonor.main_module

import android.app.Activity
import apiserver.ApiServer
import com.dranonor.mame4droid.routeFromThisApp
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in server and the launch tests' helpers, as the main module's tests use them. */
object MainTestSupport {
    lateinit var server: ApiServer

    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
    }

    /** ARouter starts activities from this test's application. */
    fun pointARouterAtThisApp() = routeFromThisApp()

    /** Runs the main looper until [done] holds (HTTP replies arrive on it), at most 10 s. */
    fun waitFor(what: String, done: () -> Boolean) = waitUntil(what, done)

    fun lastToast(): String? = com.dranonor.mame4droid.lastToast()

    /** The activity the app last started (by ARouter), created and resumed. */
    fun <T : Activity> startedActivity(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
