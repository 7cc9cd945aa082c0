package com.dranonor.baselibrary.widget.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A vertical grid of [spanCount] columns. */
class MyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
