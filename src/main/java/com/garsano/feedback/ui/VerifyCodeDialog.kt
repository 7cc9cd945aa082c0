/*
 * Dialog that checks a typed code against the text shown by verifycodeImage and reports the result
 * through the listener given to setRightClick. Tapping the image calls its reset, and the left
 * button closes the dialog without calling the listener.
 */
package com.garsano.feedback.ui

import com.blankj.utilcode.util.ToastUtils
import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.garsano.feedback.databinding.DialogVerifyCodeBinding

class VerifyCodeDialog : BaseDialogFragment<DialogVerifyCodeBinding>() {
    var verifyResultListener: ((Boolean) -> Unit)? = null
    override fun initData() {
        binding.verifycodeImage.setOnClickListener {
            binding.verifycodeImage.reset()
        }

        binding.leftBtn.setOnClickListener {
            dismiss()
        }

        binding.rightBtn.setOnClickListener {
            val input = binding.inputVerifyCode.editableText.toString().trim()
            if (input.isEmpty()) {
                ToastUtils.showLong("请输入验证码")
                return@setOnClickListener
            }



            // The match is exact and case-sensitive after trimming the input; the dialog closes
            // whether or not the code matches.
            if (input.equals(binding.verifycodeImage.text)) {
                verifyResultListener?.invoke(true)
            } else {
                verifyResultListener?.invoke(false)
            }
            dismiss()
        }
    }

    /**
     * Returns the same dialog so that it can be chained straight into show.
     */
    fun setRightClick(result: (Boolean) -> Unit): VerifyCodeDialog {
        verifyResultListener = result
        return this
    }
}
