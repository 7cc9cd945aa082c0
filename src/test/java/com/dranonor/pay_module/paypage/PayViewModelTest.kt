/*
 * Drives PayViewModel directly as a logged-in user. statistics sends one summary with its entry
 * strings, and pay with ALIPAY yields an order with a form response and a trade number. The
 * order's status then comes back false, with the user still not VIP.
 */
package com.dranonor.pay_module.paypage

import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.login_module.LoginManager
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayViewModelTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun alipayOrderIsMadeAndStaysUnpaid() {
        freshSession()
        loginAs("13800000006")
        // Counts earlier summary requests so the check below looks only at the one this test
        // sends.
        val summaries = server.recorded("vipPageSummary").size
        val vm = PayViewModel()
        vm.statistics("拳皇97", "金手指")
        vm.pay(18.0, PayViewModel.ALIPAY, 1)
        waitUntil("order") { vm.aliOrderResult.value != null }
        val order = vm.aliOrderResult.value!!
        assertTrue(order.response.contains("<form"))
        assertTrue(order.outTradeNo.isNotEmpty())
        assertTrue(server.recorded("vipPageSummary").drop(summaries).single().contains("金手指"))

        vm.getOrderStatus(order.outTradeNo)
        waitUntil("order status") { vm.payStatus.value != null }
        // A false payStatus is the unpaid answer, and LoginManager confirms no VIP was granted.
        assertEquals(false, vm.payStatus.value)
        assertFalse(LoginManager.isVip())
    }
}
