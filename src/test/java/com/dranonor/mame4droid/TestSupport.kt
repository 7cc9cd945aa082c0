package com.dranonor.mame4droid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.routeservice.IMainRouterService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper (HTTP answers, posted callbacks) until cond holds, for at most 10 s. */
fun waitUntil(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The text of the last toast (ToastUtils shows its own view). */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { firstText(it) }

private fun firstText(v: View): String? = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstText(v.getChildAt(it)) }
    else -> null
}

/**
 * ARouter is set up once a JVM, with the first test's Application, and starts activities from it
 * when no context is given: make it this test's, where the started activities are seen.
 */
fun routeFromThisApp() = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
    .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())

/** The class a route leads to, or null without one. */
fun destination(path: String): Class<*>? = try {
    ARouter.getInstance().build(path).also { LogisticsCenter.completion(it) }.destination
} catch (e: NoRouteFoundException) {
    null
}

@Suppress("UNCHECKED_CAST")
private val routes: MutableMap<String, RouteMeta>
    get() = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
        .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>

/**
 * Routes path to standIn while another branch's screen or service is not in the build (the main
 * screen, the game detail page); once it is, its own route stays and the tests reach it.
 */
fun routeIfMissing(path: String, type: RouteType, standIn: Class<*>) {
    if (destination(path) == null) routes[path] = RouteMeta.build(type, standIn, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
}

/** The routes the launch flow uses beyond its own: the main page and the main service. */
fun routeMainIfMissing() {
    routeIfMissing("/main/MainPage", RouteType.ACTIVITY, Activity::class.java)
    routeIfMissing("/main/MainService", RouteType.PROVIDER, NoMainService::class.java)
}

/** Runs block with path leading to the provider standIn, then puts the route back as it was. */
fun <T> withProvider(path: String, standIn: Class<*>, block: () -> T): T {
    destination(path)
    val real = routes[path]
    routes[path] = RouteMeta.build(RouteType.PROVIDER, standIn, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
    try {
        return block()
    } finally {
        if (real == null) routes.remove(path) else routes[path] = real
    }
}

class NoMainService : IMainRouterService {
    override fun saveGameInfo(gameInfoJson: String) {}
    override fun checkGameRunEnvironment(rawResourceID: Int) {}
    override fun checkInstallGames() {}
}
