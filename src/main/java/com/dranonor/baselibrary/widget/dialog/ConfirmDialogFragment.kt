package com.dranonor.baselibrary.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dranonor.baselibrary.R
import com.dranonor.baselibrary.utils.ScreenUtil

/**
 * A question with two buttons. Set it up before it is shown: the views read the settings once,
 * when they are created. The left button shows only when [leftClicks] was called.
 */
class ConfirmDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = ConfirmDialogFragment()
    }

    private var titleText: String? = null
    private var cancelOutside = true
    private var leftValue = "取消"
    private var leftDismissAfterClick = true
    private var leftClick: (() -> Unit)? = null
    private var rightValue = "确定"
    private var rightDismissAfterClick = true
    private var rightClick: (() -> Unit)? = null

    /** Whether a touch outside the dialog closes it. */
    fun setCancelOutside(cancelOutside: Boolean) {
        this.cancelOutside = cancelOutside
    }

    fun setTitle(title: String) {
        titleText = title
    }

    /**
     * @param key the button's text
     * @param dismissAfterClick whether the dialog closes after [callback] ran
     */
    fun leftClicks(key: String = "取消", dismissAfterClick: Boolean = true, callback: () -> Unit) {
        leftValue = key
        leftDismissAfterClick = dismissAfterClick
        leftClick = callback
    }

    /**
     * @param key the button's text
     * @param dismissAfterClick whether the dialog closes after [callback] ran
     */
    fun rightClicks(key: String = "确定", dismissAfterClick: Boolean = true, callback: () -> Unit) {
        rightValue = key
        rightDismissAfterClick = dismissAfterClick
        rightClick = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_dialog_confirm, container, false)
        view.findViewById<TextView>(R.id.confirm_title).text = titleText
        val leftButton = view.findViewById<TextView>(R.id.confirm_left_btn)
        leftButton.visibility = if (leftClick == null) View.GONE else View.VISIBLE
        setUpButton(leftButton, leftValue, leftDismissAfterClick) { leftClick?.invoke() }
        setUpButton(view.findViewById(R.id.confirm_right_btn), rightValue, rightDismissAfterClick) {
            rightClick?.invoke()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        dialog?.window?.setLayout(ScreenUtil.dip2px(requireContext(), 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setUpButton(button: TextView, text: String, dismissAfterClick: Boolean, onClick: () -> Unit) {
        button.text = text
        button.setOnClickListener {
            onClick()
            // The click may come after the host saved its state.
            if (dismissAfterClick) dismissAllowingStateLoss()
        }
    }
}
