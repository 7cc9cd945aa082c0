/*
 * Checks that each of the two buttons of DelegeGameRemindDialog runs only its own callback and
 * then closes the dialog.
 */
package com.dranonor.main_module.ui.dialog

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DelegeGameRemindDialogTest {
    @Test
    fun eachButtonRunsItsCallbackAndDismisses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicks = ""
        // A new dialog for each pass clicks the left button first and then the right. The "LR"
        // string shows the order and that each callback ran once.
        for (left in listOf(true, false)) {
            val dialog = DelegeGameRemindDialog().setLeftClick { clicks += "L" }.setRightClick { clicks += "R" }
            dialog.show(host.supportFragmentManager)
            // The dialog is shown through a fragment transaction, so the looper must run before
            // its binding has views to click.
            ShadowLooper.idleMainLooper()
            (if (left) dialog.binding.leftBtn else dialog.binding.rightBtn).performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
        }
        assertEquals("LR", clicks)
    }
}
