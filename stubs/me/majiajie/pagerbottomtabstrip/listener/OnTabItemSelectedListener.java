// Stand-in for PagerBottomTabStrip's me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener
// (the library is served by no registry). Written from this project's callers.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    /** A tab other than the selected one was chosen; old is the previous index. */
    void onSelected(int index, int old);

    /** The already selected tab was chosen again. */
    void onRepeat(int index);
}
