/*
 * Robolectric tests of CustomDialog built with a title, negative and positive texts and a layout.
 * The first test checks that the message shows BaseConfig.UPDATE_CONTENT, that the positive text
 * is set, and that the negative button dismisses the dialog. The second test has the server report
 * version 224, waits for WelcomeActivity's update check to show an update dialog, and then expects
 * the positive button to download that version and open the installer.
 */
package com.dranonor.arcadeinterface.view

import android.app.Activity
import android.widget.TextView
import com.boge.update.common.BaseConfig
import com.boge.update.widget.AbstractUpdateDialog
import com.dranonor.arcadeinterface.R
import com.dranonor.mame4droid.WelcomeActivity
import com.dranonor.mame4droid.installerOpened
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun customLayoutShowsTheUpdateTextAndItsNegativeButtonCloses() {
        // The dialog's message text is expected to equal this static field, so it is set before
        // the dialog is built.
        BaseConfig.UPDATE_CONTENT = "1. 修复已知问题"
        val dialog = CustomDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), "发现新版本", "以后再说", "立即更新", R.layout.arcade_update_dialog)
        dialog.show()
        assertEquals("1. 修复已知问题", dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("立即更新", dialog.findViewById<TextView>(R.id.positive).text.toString())
        dialog.findViewById<TextView>(R.id.negtive).performClick()
        // The dismissal is only visible after the main looper has run.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun positiveDownloadsTheVersionTheCheckOfferedAndOpensItsInstaller() {
        server.setLatestVersion(224, false)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The positive button downloads what the check offered, so the test waits until the check
        // has run and shown its dialog.
        waitUntil("the update check") { ShadowDialog.getLatestDialog() is AbstractUpdateDialog }
        val dialog = CustomDialog(welcome, "发现新版本", "以后再说", "立即更新", R.layout.arcade_update_dialog)
        dialog.show()
        dialog.findViewById<TextView>(R.id.positive).performClick()
        waitUntil("the installer") { installerOpened() }
        // The test sets the shared server's latest version to 223 at the end, so later tests using
        // the same server see that value rather than 224.
        server.setLatestVersion(223, false)
    }
}
