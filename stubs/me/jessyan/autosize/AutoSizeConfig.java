// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (the library is served by no
// registry). Written from this project's callers: the global design size, the screen size it is
// measured against, and the adapt listener.
package me.jessyan.autosize;

import android.content.Context;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private float initDensity;
    private float initScaledDensity;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private boolean useDeviceSize;
    private boolean baseOnWidth = true;
    /** 0 until set: no global adaptation is done before a design size is given. */
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean customFragment;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the device's own density and screen size, before anything is adapted. */
    void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initScaledDensity = dm.scaledDensity;
        int[] size = ScreenUtils.getScreenSize(context);
        screenWidth = size[0];
        screenHeight = size[1];
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    float getInitDensity() {
        return initDensity;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** The display height, less the status bar unless the device size is used. */
    public int getScreenHeight() {
        return useDeviceSize ? screenHeight : screenHeight - statusBarHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public void setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.onAdaptListener = listener;
        return this;
    }
}
