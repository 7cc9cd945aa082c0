/*
 * Tests the pay page reached through the mine route service's toPayPage with the personal-center
 * entry. openPayPage builds the started intent into an activity and waits for the goods list,
 * which every test needs before touching the pay button. Logged out, the goods selection updates
 * the button text and paying leads through a confirm dialog to login. Logged in, paying shows the
 * loading dialog and yields a wechat order; with goods emptied, the click starts nothing.
 */
package com.dranonor.pay_module.paypage

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.widget.dialog.ConfirmDialogFragment
import com.dranonor.common.model.routeservice.IMineRouterService
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.mame4droid.debouncedClick
import com.dranonor.mame4droid.nextStarted
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.dranonor.pay_module.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** PayActivity looks up /ad/AdService when it is made, so these tests need the ad module's route. */
@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    /**
     * Every test starts with no logged-in user; the logged-in cases call loginAs themselves.
     */
    @Before
    fun setUp() = freshSession()

    private fun openPayPage(): PayActivity {
        (ARouter.getInstance().build("/mine/MineService").navigation() as IMineRouterService).toPayPage("个人中心", "")
        val intent = nextStarted()!!
        val page = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        // vipGoods is filled asynchronously; reading the views before it arrives would see no
        // goods.
        waitUntil("goods") { page.viewModel.vipGoods.value != null }
        return page
    }

    private fun <T : View> PayActivity.view(id: Int): T = findViewById(id)

    @Test
    fun goodsAndLoggedOutPayLeadsToLogin() {
        val page = openPayPage()
        // The summary request sent on opening carries the entry name passed to toPayPage.
        assertTrue(server.recorded("vipPageSummary").last().contains("个人中心"))
        waitUntil("pay page ad") { page.supportFragmentManager.findFragmentByTag("DialogAd") != null }
        assertEquals("未开通会员专属特权", page.view<TextView>(R.id.term_of_validity).text.toString())
        // the lowest sort comes first and is selected
        assertEquals("立即支付 128.0元", page.view<TextView>(R.id.btn_pay_now).text.toString())
        assertTrue(page.view<View>(R.id.wechatpay_select).isSelected)

        val goods = page.view<RecyclerView>(R.id.vip_goods_recyclerview)
        // Selecting item 1 moves the selection there and rewrites the button with that item's
        // price, from 128.0 to 18.0.
        goods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("立即支付 18.0元", page.view<TextView>(R.id.btn_pay_now).text.toString())
        assertTrue(goods.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)

        // Logged out, paying asks for confirmation first, and its right button starts the login
        // activity.
        debouncedClick(page.view(R.id.btn_pay_now))
        ShadowLooper.idleMainLooper()
        val confirm = page.supportFragmentManager.findFragmentByTag("confirm_dialog") as ConfirmDialogFragment
        confirm.requireView().findViewById<View>(com.dranonor.baselibrary.R.id.confirm_right_btn).performClick()
        assertEquals(
            "com.dranonor.login_module.login.LoginActivity",
            nextStarted()!!.component?.className
        )
    }

    @Test
    fun loggedInPayMakesAWechatOrder() {
        loginAs("13800000007")
        val page = openPayPage()
        assertEquals("13800000007", page.view<TextView>(R.id.account).text.toString())
        debouncedClick(page.view(R.id.btn_pay_now))
        ShadowLooper.idleMainLooper()
        assertNotNull(page.supportFragmentManager.findFragmentByTag("loading_dialog"))
        // The order arrives asynchronously after the loading dialog, and its response holds an
        // h5/pay/wechat address.
        waitUntil("order") { page.viewModel.wechatOrderResult.value != null }
        val order = page.viewModel.wechatOrderResult.value!!
        assertTrue(order.response.contains("h5/pay/wechat"))
        // the stand-in never gets paid: no success dialog
        page.viewModel.getOrderStatus(order.outTradeNo)
        waitUntil("order status") { page.viewModel.payStatus.value != null }
        assertNull(page.supportFragmentManager.findFragmentByTag("PaySuccessDialog"))
    }

    @Test
    fun noGoodsLeaveNothingToPay() {
        loginAs("13800000008")
        val page = openPayPage()
        // With vipGoods emptied, the click ends before any order is made, which is why no loading
        // dialog is found.
        page.viewModel.vipGoods.value = emptyList()
        debouncedClick(page.view(R.id.btn_pay_now))
        ShadowLooper.idleMainLooper()
        assertNull(page.supportFragmentManager.findFragmentByTag("loading_dialog"))
    }
}
