// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: the SDK's one-time set-up.
package com.kaijia.adsdk.center;

import android.content.Context;

public final class AdCenter {
    private static AdCenter instance;
    private String appId;

    private AdCenter() {
    }

    public static synchronized AdCenter getInstance(Context context) {
        if (instance == null) {
            instance = new AdCenter();
        }
        return instance;
    }

    /** Keeps the app id; there is no ad network to register with. */
    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
