// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.item.BaseTabItem (the library is
// served by no registry). Written from this project's callers: the base of one tab of the bar; the bar
// tells it whether it is the selected one.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the item as selected (true) or not. */
    public abstract void setChecked(boolean checked);
}
