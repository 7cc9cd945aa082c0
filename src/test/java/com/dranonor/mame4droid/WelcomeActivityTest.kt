/*
 * Robolectric tests of the flow WelcomeActivity runs on launch. The flow covers the storage
 * permission, unpacking support files and bundled ROMs into an installation directory, a version
 * check with its update dialog, a promotion lookup and a splash ad. It ends with the activity
 * finishing and starting the main page or the promotion page. setUp switches the server's ad,
 * update and promotion answers off, so each test turns on only the branch it checks. Tests take
 * welcome.isFinishing as the sign that the flow has ended, then look through the application's
 * started intents.
 */
package com.dranonor.mame4droid

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.boge.update.widget.AbstractUpdateDialog
import com.dranonor.ad_module.DialogSplashAd
import com.dranonor.main_module.ui.MainActivity
import com.dranonor.promotion_module.ui.firstpagepromotion.PromotionActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    companion object {
        /**
         * Starts the shared server and sets its base URL before any Application of this class
         * reads it.
         */
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    /**
     * This is a getter, so each use fetches the current test's Application rather than keeping one
     * from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Mounted storage plus the granted write permission let the flow reach unpacking.
        // deniedStoragePermissionStillGoesOn replaces the grant with a denial.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // No splash ad, no newer version, no promotion for this app unless a test says so.
        server.setAdEnabled(1, false)
        server.setLatestVersion(223, false)
        // The promotion test sets AppUtils.getAppName() here instead, which makes the answer match
        // this app.
        server.setPromotionAppName("街机推广包")
    }

    /**
     * setup() creates, starts and resumes the activity, which sets the launch flow going.
     */
    private fun launch() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    /** The next activity started whose class is the main page's. */
    private fun startedMainPage(): Intent? {
        // Takes started intents in order and drops any that are not MainActivity, such as
        // installer or promotion starts. It returns null once none remain. Each intent is
        // consumed, so a later lookup will not see it again.
        while (true) {
            val intent = nextStarted() ?: return null
            if (intent.component?.className == MainActivity::class.java.name) return intent
        }
    }

    @Test
    fun serverSplashAdCountsDownToTheMainPage() {
        server.setAdEnabled(1, true)
        val welcome = launch()
        // The ad dialog is only added after the ad answer arrives over HTTP, hence the wait.
        waitUntil("the splash ad") { welcome.supportFragmentManager.findFragmentByTag("DialogSplashAd") != null }
        val ad = welcome.supportFragmentManager.findFragmentByTag("DialogSplashAd") as DialogSplashAd
        // The countdown begins at 3, and moving the looper clock on by three seconds must run it
        // out, finish the welcome screen and start the main page.
        assertEquals("跳过 3", ad.binding.countdownView.text.toString())
        assertFalse(welcome.isFinishing)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(welcome.isFinishing)
        assertNotNull(startedMainPage())
    }

    @Test
    fun withoutServerAdTheSdkSplashFailsOverToTheMainPage() {
        val welcome = launch()
        waitUntil("the main page") { welcome.isFinishing }
        // With the server ad off, no DialogSplashAd is ever added, yet the flow still ends at the
        // main page.
        assertNull(welcome.supportFragmentManager.findFragmentByTag("DialogSplashAd"))
        assertNotNull(startedMainPage())
    }

    @Test
    fun firstRunUnpacksSupportFilesAndCopiesBundledRomsOnlyOnce() {
        val first = launch()
        waitUntil("the flow's end") { first.isFinishing }
        // The flow records the installation directory under "PREF_INSTALLATION_DIR" in default
        // preferences; !! fails the test if it was never written.
        val dir = PreferenceManager.getDefaultSharedPreferences(app).getString("PREF_INSTALLATION_DIR", null)!!
        assertTrue(File(dir, "saves").isDirectory && File(dir, "cheat").isDirectory && File(dir, ".nomedia").exists())
        val rom = File(dir, "roms/lyqw.zip")
        // The bundled ROM counts as copied when its length equals the byte count of the asset it
        // came from.
        assertEquals(app.assets.open("game/lyqw.zip").use { it.readBytes().size }.toLong(), rom.length())

        // After the copy is deleted, a second launch must not copy it again, so the ROM copy
        // happens only on the first run.
        assertTrue(rom.delete())
        val second = launch()
        waitUntil("the second flow's end") { second.isFinishing }
        assertFalse(rom.exists())
    }

    @Test
    fun unpackingThatFailsPartwayIsRepairedOnTheNextLaunch() {
        // A folder where the bundled .nomedia file goes makes its write fail.
        val blocked = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "dranonor/.nomedia").apply { mkdirs() }
        val first = launch()
        waitUntil("the flow's end") { first.isFinishing }
        // blocked is an empty directory made by mkdirs, so delete succeeds and clears the way for
        // the second launch.
        assertTrue(blocked.delete())
        val second = launch()
        waitUntil("the second flow's end") { second.isFinishing }
        // The second launch must write .nomedia as a file, so a partial unpack is not taken as
        // complete.
        assertTrue(blocked.isFile)
    }

    @Test
    fun deniedStoragePermissionStillGoesOn() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val welcome = launch()
        waitUntil("the permission request") { shadowOf(welcome).lastRequestedPermission != null }
        // Robolectric does not answer permission requests by itself, so the denial is fed back by
        // calling the callback directly.
        welcome.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("the main page") { welcome.isFinishing }
        assertNotNull(startedMainPage())
    }

    @Test
    fun forcedUpdateHoldsTheFlowUntilItsDownloadIsDone() {
        // The second argument makes this update forced.
        server.setLatestVersion(224, true)
        val welcome = launch()
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog() is AbstractUpdateDialog }
        val dialog = ShadowDialog.getLatestDialog() as AbstractUpdateDialog
        assertTrue(dialog.isShowing)
        // The sleep lets background work run and post to the looper. Even then the flow must hold:
        // the activity is not finishing and no installation directory is recorded, so unpacking
        // has not begun.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertFalse(welcome.isFinishing)
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("PREF_INSTALLATION_DIR", null))

        val update = ArrayList<View>()
        // The update button is found by its label text, and single() fails if there are none or
        // several.
        dialog.window!!.decorView.findViewsWithText(update, "立即更新", View.FIND_VIEWS_WITH_TEXT)
        update.single().performClick()
        // installerOpened consumes started intents while it searches for the APK VIEW intent. The
        // flow must then go on to the main page.
        waitUntil("the installer") { installerOpened() }
        waitUntil("the main page") { welcome.isFinishing }
        assertNotNull(startedMainPage())
    }

    @Test
    fun optionalUpdateGoesOnWhenDeclined() {
        server.setLatestVersion(224, false)
        val welcome = launch()
        waitUntil("the update dialog") { ShadowDialog.getLatestDialog() is AbstractUpdateDialog }
        // Cancelling the dialog counts as declining the optional update.
        ShadowDialog.getLatestDialog().cancel()
        waitUntil("the main page") { welcome.isFinishing }
        assertNotNull(startedMainPage())
    }

    @Test
    fun promotionAnswerOpensThePromotionPageOnTheFirstLaunchOnly() {
        server.setPromotionAppName(AppUtils.getAppName())
        val welcome = launch()
        waitUntil("the promotion page") { welcome.isFinishing }
        // The promotion page carries the game the server's promotion answer names, and started()
        // asserts the page's class.
        assertEquals(5, started(PromotionActivity::class.java).TuiGuanGameInfos!!.gameInfo!!.gameId)
        // A second launch goes to the main page, so the promotion page opens only once.
        val again = launch()
        waitUntil("the main page") { again.isFinishing }
        assertNotNull(startedMainPage())
    }
}
