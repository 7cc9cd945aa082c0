package com.dranonor.pay_module.paypage

import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.login_module.AccountTesting.server
import com.dranonor.login_module.AccountTesting.startServer
import com.dranonor.login_module.AccountTesting.waitFor
import com.dranonor.login_module.LoginManager
import org.junit.AfterClass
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
        fun start() = startServer()

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    @Test
    fun alipayOrderIsMadeAndStaysUnpaid() {
        freshSession()
        loginAs("13800000006")
        val vm = PayViewModel()
        vm.statistics("拳皇97", "金手指")
        vm.pay(18.0, PayViewModel.ALIPAY, 1)
        waitFor("order") { vm.aliOrderResult.value != null }
        val order = vm.aliOrderResult.value!!
        assertTrue(order.response.contains("<form"))
        assertTrue(order.outTradeNo.isNotEmpty())
        assertTrue(server.recorded("vipPageSummary").single().contains("金手指"))

        vm.getOrderStatus(order.outTradeNo)
        waitFor("order status") { vm.payStatus.value != null }
        assertEquals(false, vm.payStatus.value)
        assertFalse(LoginManager.isVip())
    }
}
