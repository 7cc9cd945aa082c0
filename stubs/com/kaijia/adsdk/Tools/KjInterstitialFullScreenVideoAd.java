// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: an interstitial that tells its
// listener, on the main thread, that no ad could be loaded or shown.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kaijia.adsdk.Interface.KjInterstitialFullScreenVideoADListener;
import com.kaijia.adsdk.bean.DrawSlot;

public class KjInterstitialFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private KjInterstitialFullScreenVideoADListener listener;

    public KjInterstitialFullScreenVideoAd(Activity activity, DrawSlot slot,
                                           KjInterstitialFullScreenVideoADListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        fail("no ad: the ad SDK is a stand-in");
    }

    public void showInterstitialAd() {
        fail("no ad loaded");
    }

    /** Drops the listener; nothing pending reaches it afterwards. */
    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    private void fail(String error) {
        main.post(() -> {
            if (listener != null) {
                listener.onFailed(error);
            }
        });
    }
}
