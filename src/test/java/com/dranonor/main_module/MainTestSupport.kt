package com.dranonor.main_module

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The stand-in server and the waits the main module's tests share. */
object MainTestSupport {
    lateinit var server: ApiServer

    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
    }

    /**
     * ARouter keeps the first test's application in a static field and inits only once, so each
     * test points it at its own application (else navigation() starts activities in a dead one).
     */
    fun pointARouterAtThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
    }

    /** Runs the main looper until [done] holds (HTTP replies arrive on it), at most 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The text of the last toast (the app's toasts show a custom view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { firstText(it) }

    private fun firstText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstText(v.getChildAt(it)) }
        else -> null
    }

    /** The activity the app last started (by ARouter), created and resumed. */
    fun <T : Activity> startedActivity(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
