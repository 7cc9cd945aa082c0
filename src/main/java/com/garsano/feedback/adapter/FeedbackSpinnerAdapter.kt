package com.garsano.feedback.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.garsano.feedback.R

/**
 * The kinds of contact the user may leave with the feedback.
 */
class FeedbackSpinnerAdapter(context: Context) : ArrayAdapter<String>(
    context, android.R.layout.simple_spinner_item, context.resources.getStringArray(R.array.feedback_contact_ways)
) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getItem(position: Int): String = super.getItem(position)!!
}
