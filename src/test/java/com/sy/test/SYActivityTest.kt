package com.sy.test

import android.os.Environment
import android.widget.Button
import android.widget.EditText
import com.dranonor.mame4droid.GameTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SYActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = GameTestSupport.useServer()
    }

    @Test
    fun typedUrlIsDownloadedToMfApk() {
        val page = Robolectric.buildActivity(SYActivity::class.java).setup().get()
        val target = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mf/temporary/mf.apk")
        target.delete()
        page.findViewById<EditText>(R.id.et_url).setText(GameTestSupport.server.baseUrl() + "download/cheat/lyqw.xml")
        page.findViewById<Button>(R.id.bt_down).performClick()
        GameTestSupport.waitUntil { target.length() > 0 }
    }

    @Test
    fun emptyUrlToasts() {
        val page = Robolectric.buildActivity(SYActivity::class.java).setup().get()
        page.findViewById<Button>(R.id.bt_down).performClick()
        GameTestSupport.waitUntil { ShadowToast.shownToastCount() > 0 }
    }
}
