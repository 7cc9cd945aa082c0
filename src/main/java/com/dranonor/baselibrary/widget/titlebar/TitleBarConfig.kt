/*
 * build() copies the builder's current fields into the private constructor, so a finished config
 * cannot change. Each setter returns the same builder so calls chain, e.g.
 * Builder().setShowTitle(true).setLeftText("Back").build().
 */
package com.dranonor.baselibrary.widget.titlebar

/**
 * What a [TitleBar] shows. Built with [Builder]: by default only the back button.
 */
class TitleBarConfig private constructor(
    val showBackBtn: Boolean,
    val showTitle: Boolean,
    val showLeftText: Boolean,
    val showRightText: Boolean,
    val leftText: String,
) {
    class Builder {
        private var showBackBtn = true
        private var showTitle = false
        private var showLeftText = false
        private var showRightText = false
        private var leftText = ""

        fun setShowBackBtn(show: Boolean): Builder {
            showBackBtn = show
            return this
        }

        fun setShowTitle(show: Boolean): Builder {
            showTitle = show
            return this
        }

        fun setShowLeftText(show: Boolean): Builder {
            showLeftText = show
            return this
        }

        fun setShowRightText(show: Boolean): Builder {
            showRightText = show
            return this
        }

        /** The text beside the back button, shown with setShowLeftText(true). */
        fun setLeftText(text: String): Builder {
            leftText = text
            return this
        }

        /**
         * Later setter calls overwrite earlier ones, and the builder can be reused: each build()
         * makes a new config from its current values.
         */
        fun build() = TitleBarConfig(showBackBtn, showTitle, showLeftText, showRightText, leftText)
    }
}
