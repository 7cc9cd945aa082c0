package com.garsano.feedback.util

import com.blankj.utilcode.util.SPStaticUtils

/**
 * The feedback submission window: when it started (-1 before the first submission) and how many
 * submissions it holds.
 */
object SpSettings {
    private const val FEEDBACK_SUBMIT_TIMES = "FEEDBACK_SUBMIT_TIMES_WITH_5_MINUS"
    private const val FEEDBACK_SUBMIT_TIME = "FEEDBACK_SUBMIT_TIME"

    var feedbacksubmitTimesWith5Minus: Int
        get() = SPStaticUtils.getInt(FEEDBACK_SUBMIT_TIMES, 0)
        set(value) = SPStaticUtils.put(FEEDBACK_SUBMIT_TIMES, value)

    var feedbacksubmitTime: Long
        get() = SPStaticUtils.getLong(FEEDBACK_SUBMIT_TIME, -1L)
        set(value) = SPStaticUtils.put(FEEDBACK_SUBMIT_TIME, value)
}
