/*
 * Opens the about page through its ARouter route and builds the started intent into a Robolectric
 * activity. It then checks the version text, the update check and the four protocol rows. Row 1
 * runs the update check twice: first with a server version that yields no dialog, then with 999,
 * which yields the update dialog.
 */
package com.dranonor.mine_module.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.mine_module.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun showsTheVersionChecksForUpdatesAndOpensTheProtocols() {
        freshSession()
        server.setLatestVersion(223, false)
        ARouter.getInstance().build("/mine/AboutUsPage").navigation()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // navigation() only leaves a started intent behind, so the activity is built here from it
        // to reach its views and view model.
        val page = Robolectric.buildActivity(AboutUsActivity::class.java, app.nextStartedActivity).setup().get()
        assertEquals(AppUtils.getAppVersionName(), page.findViewById<TextView>(R.id.version_code).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)
        // Clicks by adapter position: 1 is the update row and 2 to 5 are the protocol rows in the
        // order listed below.
        fun click(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // the server offers the installed version: no dialog
        click(1)
        // Waits for the view model's answer before checking, since a null dialog before the answer
        // would prove nothing.
        waitUntil("version answer") { page.viewModel.updateInfo.value != null }
        assertNull(ShadowDialog.getLatestDialog())
        server.setLatestVersion(999, false)
        click(1)
        // The answer arrives asynchronously after the click, so the test polls until the dialog is
        // showing.
        waitUntil("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }

        listOf("隐私政策", "用户协议", "免责声明", "用户下载协议").forEachIndexed { i, title ->
            click(2 + i)
            assertEquals(title, app.nextStartedActivity.getStringExtra("titleName"))
        }
    }
}
