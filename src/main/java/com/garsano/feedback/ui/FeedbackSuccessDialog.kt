package com.garsano.feedback.ui

import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.garsano.feedback.databinding.DialogFeedbackSuccessBinding

/**
 * Thanks the user for the feedback; a tap closes it.
 */
class FeedbackSuccessDialog : BaseDialogFragment<DialogFeedbackSuccessBinding>() {
    override fun initData() {
        binding.root.setOnClickListener { dismiss() }
    }
}
