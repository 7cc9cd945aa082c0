package com.dranonor.login_module

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.dranonor.login_module.login.LoginRepository
import com.dranonor.login_module.login.LoginViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Helpers of the account-side tests: the stand-in server, waiting for its answers, a phone login. */
object AccountTesting {
    lateinit var server: ApiServer

    /** Call from @BeforeClass: the app created for each test then talks to this server. */
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl())
    }

    /**
     * Call from @Before. ARouter starts once per JVM, on the first test's app, and would start later
     * tests' pages from that app: point it at this test's app. Then no one is logged in.
     */
    fun freshSession() {
        ARouter.getInstance().destroy()
        ARouter.init(RuntimeEnvironment.getApplication())
        LoginManager.logOut()
    }

    /** Runs the main looper until [done], for at most five seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Logs [phone] in as the login page does: an SMS code, then the code. */
    fun loginAs(phone: String) {
        val vm = LoginViewModel(LoginRepository())
        vm.getVerificationCode(phone)
        waitFor("SMS code") { server.lastSmsCode(phone) != null }
        vm.loginOrRegister(phone, server.lastSmsCode(phone)!!)
        waitFor("login") { LoginManager.isLogined() }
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

    /** The text of the latest toast, plain or with its own view. */
    fun lastToast(): String? {
        ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }?.let { return it }
        return ShadowToast.getLatestToast()?.view?.let { firstText(it) }
    }

    private fun firstText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstText(v.getChildAt(it)) }
        else -> null
    }
}
