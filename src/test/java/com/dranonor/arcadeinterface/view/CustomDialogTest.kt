package com.dranonor.arcadeinterface.view

import android.app.Activity
import android.widget.TextView
import com.boge.update.common.BaseConfig
import com.dranonor.arcadeinterface.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {
    @Test
    fun customLayoutShowsTheUpdateTextAndItsNegativeButtonCloses() {
        BaseConfig.UPDATE_CONTENT = "1. 修复已知问题"
        val dialog = CustomDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), "发现新版本", "以后再说", "立即更新", R.layout.arcade_update_dialog)
        dialog.show()
        assertEquals("1. 修复已知问题", dialog.findViewById<TextView>(R.id.message).text.toString())
        assertEquals("立即更新", dialog.findViewById<TextView>(R.id.positive).text.toString())
        dialog.findViewById<TextView>(R.id.negtive).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
