/*
 * Counts down in whole seconds on its own text. start replaces any running timer, shows the full
 * count and tells the listener; then each one-second tick rewrites the text until finish shows 0
 * and tells the listener again. The listener must be set before start to hear onStartCount.
 */
package com.dranonor.ad_module.ui

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dranonor.ad_module.R

/**
 * The splash ad's skip button: shows the seconds left and tells its listener when the count starts
 * and when it runs out. [cancel] stops it without calling onFinishCount.
 */
class CountDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface CountDownTimerListener {
        fun onFinishCount()
        fun onStartCount()
    }

    private var listener: CountDownTimerListener? = null
    private var timer: CountDownTimer? = null

    fun setCountDownTimerListener(listener: CountDownTimerListener) {
        this.listener = listener
    }

    fun start(millis: Long) {
        cancel()
        showSeconds(millis)
        listener?.onStartCount()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) = showSeconds(millisUntilFinished)

            override fun onFinish() {
                // Cleared so a later cancel has nothing to stop.
                timer = null
                showSeconds(0)
                listener?.onFinishCount()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    private fun showSeconds(millis: Long) {
        // Rounds up, so 4200 ms shows 5 and 1 ms shows 1; only 0 shows 0.
        text = context.getString(R.string.ad_skip, ((millis + 999) / 1000).toInt())
    }
}
