/*
 * Robolectric tests of the login route service that ARouter returns for "/login/LoginService".
 * Each test starts logged out and registers a Refreshes subscriber that counts RefreshUserinfo
 * events; the subscriber is unregistered after the test. The first test signs in a guest by user
 * code and then logs in by phone and refreshes VIP status. The second test refreshes membership
 * from the network, then plants an expired token and expects a logout that clears the token and
 * posts another refresh.
 */
package com.dranonor.login_module.routeservice

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.dranonor.common.model.Event.RefreshUserinfo
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.dranonor.login_module.AccountTesting.freshSession
import com.dranonor.login_module.AccountTesting.loginAs
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.model.HttpHeaders
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRouterServiceTest {
    companion object {
        const val PHONE = "13800000002"
        const val PHONE2 = "13800000003"


        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    /**
     * Counts user-info refresh events posted on the default EventBus.
     */
    class Refreshes {
        var count = 0

        @Subscribe
        fun on(event: RefreshUserinfo) {
            count++
        }
    }

    private val refreshes = Refreshes()
    private lateinit var service: ILoginRouterService

    @Before
    fun setUp() {
        freshSession()
        service = ARouter.getInstance().build("/login/LoginService").navigation() as ILoginRouterService
        EventBus.getDefault().register(refreshes)
    }

    /**
     * The default bus outlives the test, so without unregistering, this instance would keep
     * counting events from later tests.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(refreshes)

    @Test
    fun startUpSignInByUserCodeThenRefreshByPhone() {
        // A guest sign-in fills account and uses the device's unique id as userCode, yet isLogined
        // stays false.
        service.loginByUserCode()
        waitUntil("guest account") { service.account.isNotEmpty() }
        assertFalse(service.isLogined)
        assertEquals(DeviceUtils.getUniqueDeviceId(), service.userCode)
        assertTrue(refreshes.count > 0)

        loginAs(PHONE)
        assertTrue(service.isLogined)
        assertFalse(service.isVip)
        // The server marks the phone as VIP only after login, so the later isVip result can only
        // come from the refresh call.
        server.setVip(PHONE, true)
        service.getUserInfoByPhonenum()
        waitUntil("member refreshed") { service.isVip }
        assertTrue(service.vipCloseTime.isNotEmpty())
    }

    @Test
    fun memberUpdateFromNetAndExpiredSessionLogsOut() {
        loginAs(PHONE2)
        server.setVip(PHONE2, true)
        service.updateInfoFromNet()
        waitUntil("VIP from /member/info") { service.isVip }

        // Overwrites the accessToken common header, so the next request is sent with a token the
        // server rejects.
        EasyHttp.getInstance().addCommonHeaders(HttpHeaders().apply { put("accessToken", "expired") })
        // The count already includes refreshes from the login, so the test compares against this
        // snapshot instead of zero.
        val before = refreshes.count
        service.updateInfoFromNet()
        waitUntil("logged out on 40188") { !service.isLogined }
        assertEquals("", service.accessToken)
        assertTrue(refreshes.count > before)
    }
}
