/*
 * Tests FeedbackActivity opened from its ARouter route. open() counts earlier feedback requests
 * and resets the SpSettings submit time and count before each test. Empty and too-short texts are
 * refused with toasts, and a valid text is sent with the feedback way and contact. Past the limit
 * inside five minutes a code is asked for, and after the window a send goes through without one. A
 * selection callback with a null view still sets feedbackWay.
 */
package com.garsano.feedback.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.mame4droid.lastToast
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.garsano.feedback.R
import com.garsano.feedback.util.SpSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    private lateinit var page: FeedbackActivity
    /**
     * Feedback requests recorded before this test; later checks drop them so only this test's
     * sends count.
     */
    private var feedbacks = 0

    @Before
    fun open() {
        freshSession()
        feedbacks = server.recorded("feedback").size
        // A submit time of -1 and a count of 0 leave each test with no earlier sends counted.
        SpSettings.feedbacksubmitTime = -1L
        SpSettings.feedbacksubmitTimesWith5Minus = 0
        ARouter.getInstance().build("/feedback/FeedbackSelectPage").navigation()
        val intent = nextStarted()!!
        page = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    private fun submit(text: String) {
        page.findViewById<android.widget.EditText>(R.id.feedback_content).setText(text)
        page.findViewById<android.view.View>(R.id.submit_feedback).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The verify-code dialog when it is added, otherwise null.
     */
    private fun verifyDialog() = page.supportFragmentManager.findFragmentByTag("VerifyCodeDialog") as VerifyCodeDialog?

    @Test
    fun checksTheTextThenSendsIt() {
        submit("  ")
        assertEquals("请输入反馈内容", lastToast())
        submit("abc")
        assertEquals("反馈内容太简单了，请再详细描述一下", lastToast())

        page.findViewById<android.widget.EditText>(R.id.contact_information_content).setText("wx-player")
        submit("游戏打不开了")
        waitUntil("feedback sent") { server.recorded("feedback").size > feedbacks }
        val sent = server.recorded("feedback").drop(feedbacks).single()
        // The way is QQ although the test made no selection, and the message argument prints the
        // sent body if the check fails.
        assertTrue(sent, sent.contains("游戏打不开了") && sent.contains("\"feedbackWay\":\"QQ\"") && sent.contains("wx-player"))
        waitUntil("success dialog") { page.supportFragmentManager.findFragmentByTag("FeedbackSuccessDialog") != null }
        assertEquals("", page.findViewById<android.widget.EditText>(R.id.feedback_content).text.toString())
        // The first send after the reset leaves the count at 1.
        assertEquals(1, SpSettings.feedbacksubmitTimesWith5Minus)
    }

    @Test
    fun moreThanThreeSendsInFiveMinutesAskForACode() {
        SpSettings.feedbacksubmitTime = System.currentTimeMillis() - 2 * 60_000
        // A submit two minutes ago with four sends already counted puts this send inside the
        // window and past the limit, so a code is asked for.
        SpSettings.feedbacksubmitTimesWith5Minus = 4
        submit("第五次反馈内容")
        verifyDialog()!!.binding.inputVerifyCode.setText("wrong")
        verifyDialog()!!.binding.rightBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("验证码错误", lastToast())
        // A wrong code toasts an error, sends nothing and leaves the count at 4.
        assertEquals(4, SpSettings.feedbacksubmitTimesWith5Minus)

        submit("第五次反馈内容")
        val dialog = verifyDialog()!!
        // Typing the code shown in verifycodeImage passes the check, raises the count to 5 and
        // sends the feedback.
        dialog.binding.inputVerifyCode.setText(dialog.binding.verifycodeImage.text)
        dialog.binding.rightBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(5, SpSettings.feedbacksubmitTimesWith5Minus)
        waitUntil("feedback sent") { server.recorded("feedback").size > feedbacks }

        // after five minutes a new window starts without a code
        SpSettings.feedbacksubmitTime = System.currentTimeMillis() - 6 * 60_000
        // With the last submit six minutes back, the window restarts: no code dialog appears and
        // the count starts again at 1.
        submit("窗口过后的反馈")
        assertNull(verifyDialog())
        assertEquals(1, SpSettings.feedbacksubmitTimesWith5Minus)
    }

    @Test
    fun aSelectionReportedWithNoItemViewStillPicksTheWay() {
        val spinner = page.findViewById<android.widget.Spinner>(R.id.contact_information_selector)
        // Calls the listener with a null item view; position 1 must still set feedbackWay to
        // adapter item 1.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1L)
        assertEquals(spinner.adapter.getItem(1), page.feedbackWay)
    }
}
