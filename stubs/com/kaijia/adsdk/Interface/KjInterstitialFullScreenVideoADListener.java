// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad and always calls onFailed. Written from this project's callers.
package com.kaijia.adsdk.Interface;

public interface KjInterstitialFullScreenVideoADListener {
    void onAdLoadComplete();

    void onAdShow();

    void onAdDismiss();

    void onAdClick();

    void onFailed(String error);

    void onVideoComplete();
}
