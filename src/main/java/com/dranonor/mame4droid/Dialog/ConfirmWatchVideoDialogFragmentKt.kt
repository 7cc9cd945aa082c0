@file:JvmName("ConfirmWatchVideoDialogFragmentKt")

package com.dranonor.mame4droid.Dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Kotlin 版本的对话框调用入口
 * @param settings lambda 写法的弹窗参数设置
 */
fun AppCompatActivity.showConfirmWatchVideoDialog(settings: ConfirmWatchVideoDialogFragment.() -> Unit): ConfirmWatchVideoDialogFragment {
    // Settings are applied before show(), so init() sees them when the view is built.
    val dialog = ConfirmWatchVideoDialogFragment.newInstance().apply(settings)
    val ft = supportFragmentManager.beginTransaction()
    // Any fragment tagged "confirm_dialog" is removed in the same transaction that adds the new
    // dialog.
    supportFragmentManager.findFragmentByTag("confirm_dialog")?.let {
        ft.remove(it)
    }
    // Back-stack entry, so Back or dismiss pops the whole transaction.
    ft.addToBackStack(null)
    dialog.show(ft, "confirm_dialog")
    return dialog
}

/**
 * Kotlin 版本的对话框调用入口
 * @param settings lambda 写法的弹窗参数设置
 */
fun Fragment.showConfirmWatchVideoDialog(settings: ConfirmWatchVideoDialogFragment.() -> Unit): ConfirmWatchVideoDialogFragment {
    val dialog = ConfirmWatchVideoDialogFragment.newInstance().apply(settings)
    // The child manager ties the dialog to this fragment's lifecycle.
    val ft = childFragmentManager.beginTransaction()
    childFragmentManager.findFragmentByTag("confirm_dialog")?.let {
        ft.remove(it)
    }
    ft.addToBackStack(null)
    dialog.show(ft, "confirm_dialog")
    return dialog
}
