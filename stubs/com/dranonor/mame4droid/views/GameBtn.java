// Stand-in for the emulator screen's toolbar button, com.dranonor.mame4droid.views.GameBtn (part of the
// arcade engine, which is not rebuilt here). Written from this project's callers: a text button that the
// layout main holds.
package com.dranonor.mame4droid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GameBtn extends TextView {
    public GameBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
