/*
 * Checks that the app's start-up has set BaseApp.context and that ARouter can find the login
 * service and a SerializationService. It also checks that EasyHttp requests reach the test server,
 * both on success and on error. The gameDetail helper runs the same ApiResult-wrapped call as the
 * detail jump, holds the outcome of the callback in a pair, and polls until it is set.
 */
package com.dranonor.mame4droid

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.baselibrary.BaseApp
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.routeservice.ILoginRouterService
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun appStartsWithItsModulesAndRoutes() {
        // Robolectric must have created the app's own App class, and BaseApp.context must be that
        // same instance.
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertEquals(RuntimeEnvironment.getApplication(), BaseApp.context)
        val login = ARouter.getInstance().build("/login/LoginService").navigation()
        assertTrue(login is ILoginRouterService)
        assertNotNull(ARouter.getInstance().navigation(SerializationService::class.java))
    }

    /** Asks for one game's detail through the app's HTTP client, as the detail jump does. */
    private fun gameDetail(gameId: String): Pair<GameInfos?, ApiException?> {
        // This stays null until one of the two callbacks sets it, which is what the poll below
        // waits for.
        var result: Pair<GameInfos?, ApiException?>? = null
        EasyHttp.get("/mobile/game/getGameDetail").params("gameId", gameId)
            .execute(object : CallBackProxy<ApiResult<GameInfos>, GameInfos>(object : SimpleCallBack<GameInfos>() {
                override fun onError(e: ApiException) {
                    result = null to e
                }

                override fun onSuccess(data: GameInfos?) {
                    result = data to null
                }
            }) {})
        waitUntil("the answer") { result != null }
        return result!!
    }

    @Test
    fun requestReachesTheServerAndParsesTheEnvelope() {
        val (game, error) = gameDetail("1")
        assertNull(error)
        assertEquals(1, game!!.gameId)
        assertTrue(game.gameName.isNotEmpty())
    }

    @Test
    fun errorCodeReachesOnError() {
        // No game has this id. The envelope's error code 404 must reach onError as the
        // ApiException code, and no data is passed on.
        val (game, error) = gameDetail("999999")
        assertNull(game)
        assertEquals(404, error!!.code)
    }
}
