/*
 * Tests the mine fragment hosted in a plain FragmentActivity. Logged out, the header shows the
 * login button and the views and rows lead to the login, pay, about and feedback pages. As a VIP,
 * the header shows the phone, VIP logo and close date, and confirming logout puts it back to the
 * logged-out look. open() makes the fragment through its ARouter path after freshSession, so each
 * test gets a new instance in a new host.
 */
package com.dranonor.mine_module.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.mame4droid.debouncedClick
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.mine_module.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    companion object {
        /**
         * Account made VIP on the server in vipHeaderThenLogoutRefreshesIt.
         */
        const val PHONE = "13800000004"


        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    private lateinit var mine: MineFragment

    @Before
    fun open() {
        freshSession()
        // A bare FragmentActivity is enough as host because the fragment is added straight into
        // android.R.id.content.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        mine = ARouter.getInstance().build("/mine/MinePage").navigation() as MineFragment
        // commitNow attaches the fragment synchronously and the idle runs its posted work, so
        // views are ready when tests read them.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Looks up views inside the fragment's own root; requireView throws if the fragment has no
     * view.
     */
    private fun <T : View> view(id: Int): T = mine.requireView().findViewById(id)

    /**
     * Class name of the next started activity, or null when none was started.
     */
    private fun startedPage(): String? =
        nextStarted()?.component?.className

    private fun clickRow(position: Int) =
        view<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun headerAndRowsLeadToTheirPages() {
        assertEquals(View.VISIBLE, view<View>(R.id.btn_login_and_register).visibility)
        assertEquals(View.GONE, view<View>(R.id.logined_status_group).visibility)
        assertEquals("未开通会员", view<TextView>(R.id.term_of_validity).text.toString())

        view<View>(R.id.btn_login_and_register).performClick()
        assertEquals("com.dranonor.login_module.login.LoginActivity", startedPage())
        // The ad image is clicked through debouncedClick rather than performClick, and the pay
        // page it opens gets the personal-center entry name.
        debouncedClick(view(R.id.ad_image))
        val pay = nextStarted()!!
        assertEquals("com.dranonor.pay_module.paypage.PayActivity", pay.component?.className)
        assertEquals("个人中心", pay.getStringExtra("mainEnter"))
        // Rows 2 and 3 lead to the about page and the feedback page, the latter compared by
        // class-name string.
        clickRow(2)
        assertEquals(AboutUsActivity::class.java.name, startedPage())
        clickRow(3)
        assertEquals("com.garsano.feedback.ui.FeedbackActivity", startedPage())
    }

    @Test
    fun vipHeaderThenLogoutRefreshesIt() {
        loginAs(PHONE)
        server.setVip(PHONE, true)
        val login = ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        // Refreshes the login info from the server so the VIP flag set above is picked up. The
        // wait polls isVip, and the idle lets the fragment redraw its header.
        login.updateInfoFromNet()
        waitUntil("VIP") { login.isVip }
        ShadowLooper.idleMainLooper()
        assertEquals(PHONE, view<TextView>(R.id.phone_number).text.toString())
        assertEquals(R.drawable.opened_vip, shadowOf(view<ImageView>(R.id.vip_logo).drawable).createdFromResId)
        // The expected text is vipCloseTime parsed and reformatted as yyyy-MM-dd.
        val closeDate = TimeUtils.millis2String(TimeUtils.string2Millis(login.vipCloseTime), "yyyy-MM-dd")
        assertEquals(closeDate, view<TextView>(R.id.term_of_validity).text.toString())

        // The quick view opens a confirm dialog in the fragment's child fragment manager, and its
        // right button confirms the logout.
        view<View>(R.id.quick).performClick()
        ShadowLooper.idleMainLooper()
        val confirm = mine.childFragmentManager.findFragmentByTag("confirm_dialog") as ConfirmDialogFragment
        confirm.requireView().findViewById<View>(com.dranonor.baselibrary.R.id.confirm_right_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(login.isLogined)
        assertEquals(View.VISIBLE, view<View>(R.id.btn_login_and_register).visibility)
        assertEquals(View.GONE, view<View>(R.id.logined_status_group).visibility)
        assertEquals(R.drawable.no_vip, shadowOf(view<ImageView>(R.id.vip_logo).drawable).createdFromResId)
    }
}
