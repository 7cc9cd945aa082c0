/*
 * Robolectric tests of the ad route service that ARouter returns for "/ad/AdService". The adJump
 * tests assert where each jump type leads: 3 opens the parameter as a VIEW URI, 2 opens the game
 * detail page for the game id in the parameter, and 1 opens the pay page. The dialog tests find
 * the ad dialog and the splash dialog by their fragment tags and click them. They then drain the
 * main looper with idle() so that posted shows and dismissals have run before the assertions.
 */
package com.dranonor.ad_module

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.ui.GameDetailActivity
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.pay_module.paypage.PayActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdRouterServiceTest {
    companion object {
        /**
         * Reads server before any test of the class runs, so its first access is done before the
         * tests need it.
         */
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    /**
     * A getter, not a stored value, so each use of service runs a new ARouter lookup.
     */
    private val service get() = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService

    /**
     * Builds the ad by splicing both arguments into a JSON literal, so param must not contain a
     * quote or backslash; for example, ad(2, "7") yields advJumpType 2 and advJumpParam "7".
     */
    private fun ad(jumpType: Int, param: String): AdBean = Gson().fromJson(
        """{"width":600,"height":800,"advIndexTime":3,"advJumpType":$jumpType,"advJumpParam":"$param"}""",
        AdBean::class.java
    )

    /**
     * setup() drives the activity up to resumed, which its fragment manager needs before dialog
     * fragments can be shown on it.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adJumpOpensTheUri() {
        val activity = host()
        service.adJump(ad(3, "https://example.org/event"), activity)
        // For a URI jump the start is recorded on the host activity itself and can be read at
        // once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/event", intent.dataString)
    }

    @Test
    fun adJumpOpensTheGameDetailPage() {
        service.adJump(ad(2, "7"), host())
        var intent: Intent? = null
        // The detail-page start is not there yet when adJump returns, so the test polls
        // nextStarted until an intent appears.
        waitUntil("the game detail page") {
            intent = nextStarted()
            intent != null
        }
        assertEquals(GameDetailActivity::class.java.name, intent!!.component!!.className)
        // The string parameter "7" comes back as gameId 7 inside the serialized GameInfos extra.
        assertEquals(7, (intent!!.getSerializableExtra("mGameInfos") as GameInfos).gameId)
    }

    @Test
    fun adJumpOpensThePayPage() {
        service.adJump(ad(1, ""), host())
        val intent = nextStarted()!!
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals("广告弹窗", intent.getStringExtra("mainEnter"))
    }

    @Test
    fun adDialogFollowsTheAdExceptOnThePayPage() {
        val activity = host()
        // With 3 as the first argument, the test expects that a click on the image dismisses the
        // dialog and starts nothing.
        service.showAdDialog(3, ad(3, "https://example.org/event"), activity.supportFragmentManager)
        idle()
        val onPayPage = activity.supportFragmentManager.findFragmentByTag("DialogAd") as DialogAd
        onPayPage.binding.adImage.performClick()
        idle()
        assertFalse(onPayPage.isAdded)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The same ad with 2 as the first argument must start the VIEW intent; the tag lookup
        // finds this new dialog because the first one is no longer added.
        service.showAdDialog(2, ad(3, "https://example.org/event"), activity.supportFragmentManager)
        idle()
        val onMainPage = activity.supportFragmentManager.findFragmentByTag("DialogAd") as DialogAd
        onMainPage.binding.adImage.performClick()
        idle()
        assertFalse(onMainPage.isAdded)
        assertEquals("https://example.org/event", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun splashAdSkipOnlyCallsBack() {
        val activity = host()
        var skipped = false
        // Only the first callback is given, and it records the skip; the last argument is null.
        service.showSplashAdDialog(ad(3, "https://example.org/event"), activity.supportFragmentManager, { skipped = true }, null)
        idle()
        val splash = activity.supportFragmentManager.findFragmentByTag("DialogSplashAd") as DialogSplashAd
        // A click on the countdown must call the skip callback without finishing the host or
        // starting any activity.
        splash.binding.countdownView.performClick()
        assertTrue(skipped)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

}
