// Stand-in for AndroidAutoSize's me.jessyan.autosize.onAdaptListener (the library is served by no
// registry). Written from this project's callers: told before and after each activity is adapted.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
