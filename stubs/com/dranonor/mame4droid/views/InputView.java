// Stand-in for the emulator's touch-control view, com.dranonor.mame4droid.views.InputView (part of the
// arcade engine, which is not rebuilt here). Written from this project's callers: a plain view that the
// layouts main and main_fullscreen hold, and the input handler that takes the menu's virtual keys and
// keeps the one-key skills switched on.
package com.dranonor.mame4droid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class InputView extends View {
    private int pad;
    /** The one-key skills switched on, as their key values (such as "↓↘→+A"). */
    public List<String> skills = new ArrayList<>();

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Presses the pad button with this bit value (A 4096, B 8192, X 16384, Y 32768, SELECT 512, MENU 256). */
    public void handleVirtualKey(int value) {
        pad |= value;
    }
}
