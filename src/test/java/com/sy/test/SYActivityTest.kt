/*
 * Robolectric tests drive SYActivity's URL field and download button against the shared test
 * server: a typed URL must end up as a non-empty mf/temporary/mf.apk in the app's external
 * documents folder, and a click with nothing typed must show a toast.
 */
package com.sy.test

import android.os.Environment
import android.widget.Button
import android.widget.EditText
import com.dranonor.mame4droid.GameTestSupport
import com.dranonor.mame4droid.server
import com.dranonor.mame4droid.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SYActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun useServer() { server }
    }

    @Test
    fun typedUrlIsDownloadedToMfApk() {
        val page = Robolectric.buildActivity(SYActivity::class.java).setup().get()
        val target = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "mf/temporary/mf.apk")
        // Deleting first stops a file left by an earlier run from passing the length check below.
        target.delete()
        page.findViewById<EditText>(R.id.et_url).setText(server.baseUrl() + "download/cheat/lyqw.xml")
        page.findViewById<Button>(R.id.bt_down).performClick()
        waitUntil { target.length() > 0 }
    }

    @Test
    fun emptyUrlToasts() {
        val page = Robolectric.buildActivity(SYActivity::class.java).setup().get()
        // Nothing is typed into et_url, so the click sees an empty URL.
        page.findViewById<Button>(R.id.bt_down).performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }
    }
}
