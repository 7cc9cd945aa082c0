// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (the library is served by no
// registry). Written from this project's callers: applies the global design size to given Resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        AutoSize.convert(resources.getDisplayMetrics(), config.isBaseOnWidth()
                ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), config.isBaseOnWidth());
    }
}
