// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: the wanted ad view size.
package com.kaijia.adsdk.global;

public class KJADSize {
    private final int width;
    private final int height;

    public KJADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
