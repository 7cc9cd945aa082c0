package com.dranonor.baselibrary.widget.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list. */
class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context)
