package com.dranonor.pay_module.dialog

import com.dranonor.baselibrary.widget.dialog.BaseDialogFragment
import com.dranonor.pay_module.databinding.DialogPaySuccessBinding

/**
 * Tells the user the membership is open; a tap closes it.
 */
class PaySuccessDialog : BaseDialogFragment<DialogPaySuccessBinding>() {
    override fun initData() {
        binding.root.setOnClickListener { dismiss() }
    }
}
