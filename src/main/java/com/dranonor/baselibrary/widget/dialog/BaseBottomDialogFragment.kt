package com.dranonor.baselibrary.widget.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A [BaseDialogFragment] across the full width at the bottom of the screen, as high as its
 * content.
 */
abstract class BaseBottomDialogFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {
    override val gravity: Int = Gravity.BOTTOM

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(gravity)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
