/*
 * A bottom-bar tab built in code: a vertical, centred column with a 24dp icon above a 12sp title.
 * initialization supplies the text, both drawables and both colours. setChecked, the BaseTabItem
 * override, swaps the icon and the title colour between the plain and checked pairs.
 */
package com.dranonor.main_module.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

/**
 * One tab of the main screen's bottom bar: an icon over a title, each in its checked or plain
 * look.
 */
class MainBottomItemView(context: Context) : BaseTabItem(context) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    /**
     * lateinit: calling setChecked before initialization throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawable: Drawable
    private lateinit var checkedDrawable: Drawable
    private var color = 0
    private var checkedColor = 0
    private var checked = false

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        // 24dp in pixels: on a screen of density 3.0, 24 * 3.0 = 72 px. toInt drops any fraction.
        val size = (24 * resources.displayMetrics.density).toInt()
        column.addView(icon, LinearLayout.LayoutParams(size, size))
        title.textSize = 12f
        column.addView(title)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun initialization(title: String, drawable: Drawable, checkedDrawable: Drawable, tintIcon: Boolean, color: Int, checkedColor: Int) {
        this.title.text = title
        this.drawable = drawable
        this.checkedDrawable = checkedDrawable
        // With tintIcon false the drawables keep their own colours, and only the title uses color
        // and checkedColor.
        if (tintIcon) {
            this.drawable.setTint(color)
            this.checkedDrawable.setTint(checkedColor)
        }
        this.color = color
        this.checkedColor = checkedColor
        // Reapplies the last checked state, so a tab set checked before initialization stays
        // checked with the new assets.
        setChecked(checked)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        icon.setImageDrawable(if (checked) checkedDrawable else drawable)
        title.setTextColor(if (checked) checkedColor else color)
    }
}
