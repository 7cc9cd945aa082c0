// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad and always calls reqError. Written from this project's callers.
package com.kaijia.adsdk.Interface;

import android.view.View;

import com.kaijia.adsdk.bean.ModelAdResponse;

import java.util.List;

public interface NativeModelListener {
    void reqSuccess(List<ModelAdResponse> responses);

    void reqError(String errorCode);

    void onAdClick(View view);

    void onAdShow(View view);

    void onAdClose(View view);
}
