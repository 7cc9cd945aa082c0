/*
 * Robolectric tests of the login page. Before each test no one is logged in, and the page is built
 * from the intent that the "/login/LoginPage" route started. sendCode types PHONE, taps send and
 * waits for the code-sent toast; the tests then use the code that the server recorded for that
 * phone. The tests cover a successful login, the agreement checkbox that must be ticked, a wrong
 * code, the 60-second resend countdown, and the privacy link and back button.
 */
package com.dranonor.login_module.login

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.LoginManager
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.mine_module.webview.WebviewActivity
import com.zhouyou.http.EasyHttp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        /**
         * This number differs from the ones the route-service tests use, so SMS codes and accounts
         * that the server keeps per phone are not shared between the classes.
         */
        const val PHONE = "13800000001"


        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    private lateinit var page: LoginActivity

    @Before
    fun openLoginPage() {
        freshSession()
        ARouter.getInstance().build("/login/LoginPage").navigation()
        // Navigation only starts an intent; the test builds the activity from that intent, so the
        // activity receives the route's extras.
        val intent = nextStarted()!!
        page = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun sendCode() {
        page.binding.loginPhoneNumber.setText(PHONE)
        page.binding.bntSendVerificationCode.performClick()
        waitUntil("code sent") { lastToast() == "发送验证码成功" }
    }

    @Test
    fun logsInWithPhoneAndSmsCode() {
        sendCode()
        // The send button stays unclickable while its countdown runs.
        assertFalse(page.binding.bntSendVerificationCode.isClickable)
        page.binding.loginPassword.setText(server.lastSmsCode(PHONE))
        page.binding.checkHaveReadAndAgree.isChecked = true
        page.binding.bntLogin.performClick()
        waitUntil("page closed") { page.isFinishing }
        assertEquals("登录成功", lastToast())
        assertEquals(PHONE, LoginManager.getPhoneNum())
        // A successful login must also place the new token in EasyHttp's common accessToken
        // header, so later requests carry it.
        assertEquals(LoginManager.getAccessToken(), EasyHttp.getInstance().commonHeaders.headersMap["accessToken"])
    }

    @Test
    fun loginNeedsTheAgreementTicked() {
        sendCode()
        page.binding.loginPassword.setText(server.lastSmsCode(PHONE))
        page.binding.bntLogin.performClick()
        assertEquals("请先阅读并同意相关协议", lastToast())
        // The pause and the looper drain give any login request time to finish, so the page
        // staying open is not just a matter of timing.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertFalse(page.isFinishing)
        // no login request was made: the code is still unused
        assertTrue(server.lastSmsCode(PHONE) != null)
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        sendCode()
        // Picks "000000" unless that happens to be the real code, in which case it picks "111111";
        // either way the code sent is wrong.
        page.binding.loginPassword.setText("000000".takeIf { it != server.lastSmsCode(PHONE) } ?: "111111")
        page.binding.checkHaveReadAndAgree.isChecked = true
        page.binding.bntLogin.performClick()
        waitUntil("error toast") { lastToast() == "验证码错误" }
        assertFalse(page.isFinishing)
        assertFalse(LoginManager.isLogined())
    }

    @Test
    fun countdownEndsAfterSixtySeconds() {
        sendCode()
        // After 59 seconds the button is still locked; 2 more seconds (61 in all) pass the
        // 60-second mark, and the button is clickable again with its original label.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertFalse(page.binding.bntSendVerificationCode.isClickable)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(page.binding.bntSendVerificationCode.isClickable)
        assertEquals("获取验证码", page.binding.bntSendVerificationCode.text.toString())
    }

    @Test
    fun protocolLinksOpenTheWebPageAndBackCloses() {
        page.binding.goPrivacyProtocol.performClick()
        val web = nextStarted()!!
        assertEquals(WebviewActivity::class.java.name, web.component?.className)
        // The protocol page opens at the server's h5/privacy.html, passed as the weburl extra.
        assertEquals(server.baseUrl() + "h5/privacy.html", web.getStringExtra("weburl"))
        page.binding.btnBack.performClick()
        assertTrue(page.isFinishing)
    }
}
