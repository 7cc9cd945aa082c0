package com.dranonor.ad_module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.mame4droid.destination
import com.dranonor.mame4droid.routeFromThisApp
import com.dranonor.mame4droid.routeIfMissing
import com.dranonor.mame4droid.waitUntil
import com.dranonor.mame4droid.withProvider
import com.google.gson.Gson
import apiserver.ApiServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdRouterServiceTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun setUp() = routeFromThisApp()

    private val service get() = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService

    private fun ad(jumpType: Int, param: String): AdBean = Gson().fromJson(
        """{"width":600,"height":800,"advIndexTime":3,"advJumpType":$jumpType,"advJumpParam":"$param"}""",
        AdBean::class.java
    )

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adJumpOpensTheUri() {
        val activity = host()
        service.adJump(ad(3, "https://example.org/event"), activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/event", intent.dataString)
    }

    @Test
    fun adJumpOpensTheGameDetailPage() {
        routeIfMissing("/main/GameDetailPage", RouteType.ACTIVITY, Activity::class.java)
        service.adJump(ad(2, "7"), host())
        var intent: Intent? = null
        waitUntil("the game detail page") {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        assertEquals(destination("/main/GameDetailPage")!!.name, intent!!.component!!.className)
        assertEquals(7, (intent!!.getSerializableExtra("mGameInfos") as GameInfos).gameId)
    }

    @Test
    fun adJumpAsksForThePayPage() {
        RecordingMineService.calls.clear()
        withProvider("/mine/MineService", RecordingMineService::class.java) { service.adJump(ad(1, ""), host()) }
        assertEquals(listOf("广告弹窗|"), RecordingMineService.calls)
    }

    @Test
    fun adDialogFollowsTheAdExceptOnThePayPage() {
        val activity = host()
        service.showAdDialog(3, ad(3, "https://example.org/event"), activity.supportFragmentManager)
        idle()
        val onPayPage = activity.supportFragmentManager.findFragmentByTag("DialogAd") as DialogAd
        onPayPage.binding.adImage.performClick()
        idle()
        assertFalse(onPayPage.isAdded)
        assertNull(shadowOf(activity).nextStartedActivity)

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
        service.showSplashAdDialog(ad(3, "https://example.org/event"), activity.supportFragmentManager, { skipped = true }, null)
        idle()
        val splash = activity.supportFragmentManager.findFragmentByTag("DialogSplashAd") as DialogSplashAd
        splash.binding.countdownView.performClick()
        assertTrue(skipped)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    class RecordingMineService : IMineRouterService {
        companion object {
            val calls = mutableListOf<String>()
        }

        override fun init(context: Context?) {}
        override fun toPayPage(mainEnter: String, assistantEnter: String) {
            calls += "$mainEnter|$assistantEnter"
        }

        override fun toPrivacyProtocolPage() {}
        override fun toUserProtocolPage() {}
        override fun toDisclaimerslPage() {}
        override fun toUserDownloadProtocolPage() {}
    }
}
