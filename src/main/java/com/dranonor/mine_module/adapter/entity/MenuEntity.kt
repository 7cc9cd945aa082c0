package com.dranonor.mine_module.adapter.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A menu row: its text, which also names its action, and its icon.
 */
class MenuEntity(@StringRes val content: Int, @DrawableRes val icon: Int)
