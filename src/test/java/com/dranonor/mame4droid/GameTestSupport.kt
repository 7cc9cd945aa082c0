package com.dranonor.mame4droid

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.dranonor.common.model.GameInfos
import com.dranonor.login_module.LoginManager
import com.dranonor.login_module.bean.UserInfo
import com.zhouyou.http.EasyHttp
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The steps the game-screen tests share: a fresh start, a VIP member, cheats, opening the game screen. */
object GameTestSupport {
    /** A fresh start for each test (@Before): nobody signed in, no game running, no game files. */
    fun reset() {
        File(PathUtils.getExternalAppDocumentsPath() + "/dranonor").deleteRecursively()
        forgetDownloads()
        LoginManager.logOut()
        Emulator.setValue(2, 1)
        MySingletonThread.getInstance().stopThread()
        MAME4droid.isruning = false
        Emulator.isSoundOn = true
    }

    /** Signs in a member the server has made VIP, by phone and SMS code as the login page does. */
    fun signInVip(phone: String = "13900000001") {
        server.setVip(phone, true)
        var info: UserInfo? = null
        EasyHttp.get("/mobile/member/getUserSMS").params("account", phone).execute(callback<Any> {})
        waitUntil { server.lastSmsCode(phone) != null }
        EasyHttp.post("/mobile/member/loginByPwd").upJson("{\"account\":\"$phone\",\"userSMS\":\"${server.lastSmsCode(phone)}\"}")
            .execute(callback<UserInfo> { info = it })
        waitUntil { info != null }
        LoginManager.updateUserInfo(info!!)
        assertTrue(LoginManager.isVip())
    }

    fun romName(game: GameInfos) = game.gameRoom.substringAfterLast('/').substringBeforeLast('.')

    /** Installs a cheat file for the ROM where the emulator reads it. */
    fun installCheats(rom: String, xml: String) {
        File(PathUtils.getExternalAppDocumentsPath() + "/dranonor/cheat/$rom/$rom.xml").apply { parentFile!!.mkdirs() }.writeText(xml)
    }

    /** Opens [path] through ARouter from [from] (or the application) and builds the activity it started. */
    fun <A : Activity> open(from: Activity?, path: String, cls: Class<A>, extras: Postcard.() -> Unit = {}): A {
        ARouter.getInstance().build(path).apply(extras).navigation(from ?: RuntimeEnvironment.getApplication())
        return started(cls, from)
    }

    /** Starts the game on the game screen by its route, as the game detail and promotion pages do, with [more] extras. */
    fun startGame(game: GameInfos = game(), more: Postcard.() -> Unit = {}): MAME4droid = open(null, "/mame4droid/MAME4droid", MAME4droid::class.java) {
        more()
        withString("gameid", game.gameId.toString())
        withString("gamename", game.gameName)
        withString("romname", romName(game))
        withString("levelinfo", GsonUtils.toJson(game.gameCheckPoint))
        withString("layout", game.gameDefaultKey)
        withString("onekey", GsonUtils.toJson(game.gameSkill))
    }

    /** The view of the row at [position], laying the list out first. */
    fun RecyclerView.itemAt(position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1200, 3000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
