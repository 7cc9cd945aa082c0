// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad, so none of these is ever handed out. Written from this project's callers.
package com.kaijia.adsdk.bean;

import android.view.View;

public class ModelAdResponse {
    private final View view;

    public ModelAdResponse(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** There is no ad network to report the impression to. */
    public void recordImpression(View container) {
    }
}
