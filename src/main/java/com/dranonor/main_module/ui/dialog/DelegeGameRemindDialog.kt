/*
 * A two-button confirm dialog in which each button runs its optional callback and then dismisses.
 * The setters return the dialog so callbacks can be chained before it is shown, and a null
 * callback just closes the dialog.
 */
package com.dranonor.main_module.ui.dialog

import android.view.View
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.main_module.databinding.DialogDeleteGameRemindBinding

class DelegeGameRemindDialog : BaseDialogFragment<DialogDeleteGameRemindBinding>() {


    override fun initData() {
        binding.leftBtn.setOnClickListener {
            leftClickListener?.invoke(it)
            dismiss()
        }

        binding.rightBtn.setOnClickListener {
            rightClickListener?.invoke(it)
            dismiss()
        }
    }


    var leftClickListener: ((View) -> Unit)? = null

    fun setLeftClick(leftClickListener: ((View) -> Unit)?): DelegeGameRemindDialog {
        this.leftClickListener = leftClickListener
        return this
    }

    var rightClickListener: ((View) -> Unit)? = null

    fun setRightClick(rightClickListener: ((View) -> Unit)?): DelegeGameRemindDialog {
        this.rightClickListener = rightClickListener
        return this
    }

}
