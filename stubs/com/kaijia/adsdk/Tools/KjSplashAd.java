// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: a splash ad that tells its listener,
// on the main thread, that no ad could be had.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.kaijia.adsdk.bean.DrawSlot;

public class KjSplashAd {
    private final KjSplashAdListener listener;

    public KjSplashAd(Activity activity, DrawSlot slot, View container, KjSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAndShowAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("no ad: the ad SDK is a stand-in"));
    }
}
