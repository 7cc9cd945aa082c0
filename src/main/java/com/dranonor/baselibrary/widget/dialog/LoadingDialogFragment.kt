package com.dranonor.baselibrary.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dranonor.baselibrary.R

/**
 * A spinner while something is under way; the caller dismisses it when that ends. A touch outside
 * does not close it, the back key does.
 */
class LoadingDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = LoadingDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_dialog_loading, container, false)

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }
}
