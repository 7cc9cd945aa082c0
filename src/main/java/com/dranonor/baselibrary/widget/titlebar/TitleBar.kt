package com.dranonor.baselibrary.widget.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dranonor.baselibrary.R

/**
 * A screen's top bar: a back button and a text at the left, a title in the middle, a text at the
 * right, each shown as [setConfig] says. Taps reach [setListener] by position: 0 the back button,
 * 1 the left text, 2 the right text.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val backBtn: View
    private val leftText: TextView
    private val title: TextView
    private val rightText: TextView
    private var listener: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true)
        backBtn = findViewById(R.id.title_bar_back)
        leftText = findViewById(R.id.title_bar_left_text)
        title = findViewById(R.id.title_bar_title)
        rightText = findViewById(R.id.title_bar_right_text)
        backBtn.setOnClickListener { listener?.invoke(0) }
        leftText.setOnClickListener { listener?.invoke(1) }
        rightText.setOnClickListener { listener?.invoke(2) }
        setConfig(TitleBarConfig.Builder().build())
    }

    fun setConfig(config: TitleBarConfig) {
        backBtn.visibility = visibleIf(config.showBackBtn)
        leftText.visibility = visibleIf(config.showLeftText)
        leftText.text = config.leftText
        title.visibility = visibleIf(config.showTitle)
        rightText.visibility = visibleIf(config.showRightText)
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private fun visibleIf(show: Boolean) = if (show) View.VISIBLE else View.GONE
}
