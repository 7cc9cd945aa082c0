package com.dranonor.mame4droid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.blankj.utilcode.util.ClickUtils
import com.dranonor.common.model.GameInfos
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The stand-in API server of the whole test JVM. Reference it before the first Application of a class
 * is made (in @BeforeClass): the app reads its address from "app.baseUrl" when it starts.
 */
val server: ApiServer by lazy { ApiServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) } }

/** Runs the main looper (HTTP answers, posted callbacks) until cond holds, for at most 10 s. */
fun waitUntil(what: String = "a condition", cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The text of the latest toast, plain or with its own view (as ToastUtils shows it). */
fun lastToast(): String? {
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
    return ShadowToast.getLatestToast()?.view?.let { firstText(it) }
}

private fun firstText(v: View): String? = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstText(v.getChildAt(it)) }
    else -> null
}

/**
 * Clicks a view under ClickUtils' global debouncing. Its static "enabled" flag comes back by a
 * runnable on the main looper, which dies with an earlier test's looper: set it first.
 */
fun debouncedClick(v: View) {
    ClickUtils.OnDebouncingClickListener::class.java.getDeclaredField("mEnabled")
        .apply { isAccessible = true }.setBoolean(null, true)
    v.performClick()
}

/** The activity the application started last (ARouter starts from it), or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Whether the installer was opened for a downloaded APK, among the activities started since the last look. */
fun installerOpened() = generateSequence { nextStarted() }
    .any { it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive" }

/** Builds the activity [from] (or the application) started last, checking its class. */
fun <A : Activity> started(cls: Class<A>, from: Activity? = null): A {
    val intent = if (from != null) shadowOf(from).nextStartedActivity else nextStarted()
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** A callback of the app's HTTP client; an error fails the test. */
inline fun <reified T> callback(crossinline onSuccess: (T?) -> Unit) =
    object : CallBackProxy<ApiResult<T>, T>(object : SimpleCallBack<T>() {
        override fun onError(e: ApiException) = throw AssertionError(e.message)
        override fun onSuccess(t: T?) = onSuccess(t)
    }) {}

/** The game as the server's detail API gives it. */
fun game(id: Int = 1): GameInfos {
    var got: GameInfos? = null
    EasyHttp.get("/mobile/game/getGameDetail").params("gameId", "$id").execute(callback<GameInfos> { got = it })
    waitUntil("game $id") { got != null }
    return got!!
}

/**
 * Forgets the download tasks of earlier tests: the downloader keeps one task per URL for the JVM,
 * and with one server the URLs of all test classes are the same. Call in @Before of download tests.
 */
fun forgetDownloads() = (Class.forName("zlc.season.downloadx.DownloadKt").getDeclaredField("downloadTasks")
    .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
