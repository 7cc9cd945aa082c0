/*
 * Shows NoLoginRemindDialog twice in one host, tapping the left button the first time and the
 * right the second. Each tap must run only its own callback and remove the dialog.
 */
package com.dranonor.pay_module.dialog

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NoLoginRemindDialogTest {
    @Test
    fun eachButtonRunsItsCallbackAndCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        // A fresh dialog is made per pass, while clicks accumulates across both, so the final list
        // also shows order and that no callback ran twice.
        for (left in listOf(true, false)) {
            val dialog = NoLoginRemindDialog().setLeftClick { clicks += "left" }.setRightClick { clicks += "right" }
            dialog.show(host.supportFragmentManager)
            // Idles so the dialog's view and binding exist before a button is tapped.
            ShadowLooper.idleMainLooper()
            (if (left) dialog.binding.leftBtn else dialog.binding.rightBtn).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf("left", "right"), clicks)
    }
}
