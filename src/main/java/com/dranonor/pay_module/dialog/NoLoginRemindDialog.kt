/*
 * Two-button reminder dialog in which either button runs its optional caller-supplied listener
 * with the clicked view and then dismisses itself.
 */
package com.dranonor.pay_module.dialog

import android.view.View

import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.pay_module.databinding.NoLoginRemindBinding

class NoLoginRemindDialog : BaseDialogFragment<NoLoginRemindBinding>() {
    var leftClickListener:((View)->Unit)? = null
    var rightClickListener:((View)->Unit)? = null
    override fun initData() {
        // Listeners are read at click time, so setting them through the fields or the chainable
        // setters after initData still works; a null listener just dismisses.
        binding.leftBtn.setOnClickListener {
            leftClickListener?.invoke(it)
            dismiss()
        }
        binding.rightBtn.setOnClickListener {
            rightClickListener?.invoke(it)
            dismiss()
        }
    }

    fun setLeftClick(clickListener: ((View)->Unit)?):NoLoginRemindDialog{
        this.leftClickListener = clickListener
        return this
    }
    fun setRightClick(clickListener: ((View)->Unit)?):NoLoginRemindDialog{
        this.rightClickListener = clickListener
        return this
    }
}
