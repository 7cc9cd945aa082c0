package com.dranonor.main_module

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.MainTestSupport.startedActivity
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.GameDetailActivity
import com.dranonor.mame4droid.routeIfMissing
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import java.net.ServerSocket
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers

/** Games from the stand-in server for the game tests (start it with MainTestSupport.startServer). */
object GameTestSupport {
    /** A port that accepts connections and never answers: a download there stays waiting. */
    private val silent: ServerSocket by lazy { ServerSocket(0) }

    /**
     * Call in @Before. ARouter is pointed at this test's Application. A fresh EventBus drops the
     * views of earlier tests (and a main-thread poster stuck on a message Robolectric dropped). The
     * registry object forgets the games of earlier tests. External storage, where games go, is mounted.
     */
    fun setUp() {
        MainTestSupport.pointARouterAtThisApp()
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        GameManager.localGamesData.clear()
        // The emulator screen and the mine tab, while their branches are not in the build.
        routeIfMissing("/mame4droid/MAME4droid", RouteType.ACTIVITY, Activity::class.java)
        routeIfMissing("/mine/MinePage", RouteType.FRAGMENT, Fragment::class.java)
    }

    /** The game as the server's detail API gives it. */
    fun game(id: Int): GameInfos {
        var got: GameInfos? = null
        EasyHttp.get("/mobile/game/getGameDetail").params("gameId", "$id")
            .execute(object : CallBackProxy<ApiResult<GameInfos>, GameInfos>(object : SimpleCallBack<GameInfos>() {
                override fun onError(e: ApiException) = throw e
                override fun onSuccess(t: GameInfos?) { got = t }
            }) {})
        MainTestSupport.waitFor("game $id") { got != null }
        return got!!
    }

    /** The game with a package URL that never answers. */
    fun stalledGame(id: Int): GameInfos = game(id).also {
        it.gameRoom = "http://127.0.0.1:${silent.localPort}/stalled/game$id.zip"
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Opens the detail page through its route, as the lists do. */
    fun openDetail(game: GameInfos, sourceType: Int = -1): GameDetailActivity {
        ARouter.getInstance().build("/main/GameDetailPage").withSerializable("mGameInfos", game)
            .withInt("sourceType", sourceType).navigation()
        return startedActivity(GameDetailActivity::class.java)
    }
}
