// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: a native ad request that tells its
// listener, on the main thread, that no ad could be had.
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kaijia.adsdk.Interface.NativeModelListener;
import com.kaijia.adsdk.bean.DrawSlot;

public class KaijiaNativeModelAd {
    private final NativeModelListener listener;

    public KaijiaNativeModelAd(Activity activity, DrawSlot slot, NativeModelListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.reqError("no ad: the ad SDK is a stand-in"));
    }
}
