package com.dranonor.main_module

import android.os.Environment
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.game.GameManager
import com.dranonor.main_module.ui.GameDetailActivity
import com.dranonor.mame4droid.forgetDownloads
import com.dranonor.mame4droid.game
import com.dranonor.mame4droid.started
import java.net.ServerSocket
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers

/** Games from the stand-in server for the main module's game tests. */
object GameTestSupport {
    /** A port that accepts connections and never answers: a download there stays waiting. */
    private val silent: ServerSocket by lazy { ServerSocket(0) }

    /**
     * Call in @Before. A fresh EventBus drops the views of earlier tests (and a main-thread poster
     * stuck on a message Robolectric dropped). The registry object forgets the games of earlier tests.
     * External storage, where games go, is mounted.
     */
    fun setUp() {
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        GameManager.localGamesData.clear()
        forgetDownloads()
    }

    /** The game with a package URL that never answers. */
    fun stalledGame(id: Int): GameInfos = game(id).also {
        it.gameRoom = "http://127.0.0.1:${silent.localPort}/stalled/game$id.zip"
    }

    /** Opens the detail page through its route, as the lists do. */
    fun openDetail(game: GameInfos, sourceType: Int = -1): GameDetailActivity {
        ARouter.getInstance().build("/main/GameDetailPage").withSerializable("mGameInfos", game)
            .withInt("sourceType", sourceType).navigation()
        return started(GameDetailActivity::class.java)
    }
}
