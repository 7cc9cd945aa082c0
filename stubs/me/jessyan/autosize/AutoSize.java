// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSize (the library is served by no registry).
// Written from this project's callers: sets an activity's density so that the design size (in dp)
// fills the screen; registered on the Application, it adapts each activity as it is created and started.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private static Application registeredOn;

    private AutoSize() {
    }

    /** Reads the device's metrics and adapts every activity from now on. */
    public static void initCompatMultiProcess(Context context) {
        Application app = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(app);
        if (registeredOn == app) {
            return;
        }
        registeredOn = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void adapt(Activity activity) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        if (activity instanceof CustomAdapt) {
            CustomAdapt custom = (CustomAdapt) activity;
            autoConvertDensity(activity, custom.getSizeInDp(), custom.isBaseOnWidth());
        } else {
            AutoSizeConfig config = AutoSizeConfig.getInstance();
            autoConvertDensity(activity, config.isBaseOnWidth()
                    ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), config.isBaseOnWidth());
        }
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    /** Sets the activity's (and the application's) density so sizeInDp spans the screen's width or height. */
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null) {
            return;
        }
        convert(activity.getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
        convert(activity.getApplication().getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
    }

    static void convert(DisplayMetrics metrics, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screen = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screen <= 0 || sizeInDp <= 0 || config.getInitDensity() == 0) {
            return;
        }
        float density = screen / sizeInDp;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
    }
}
