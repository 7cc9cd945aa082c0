// Stand-in for the Kaijia ad SDK (served by no registry): an ad service the project cannot use here, so this
// plain replacement loads no ad. Written from this project's callers: which ad zone to ask, and how.
package com.kaijia.adsdk.bean;

import com.kaijia.adsdk.global.KJADSize;

public class DrawSlot {
    private final String adZoneId;
    private final int adNum;
    private final KJADSize kjadSize;
    private final int expressWidth;
    private final int expressHeight;

    private DrawSlot(Builder b) {
        adZoneId = b.adZoneId;
        adNum = b.adNum;
        kjadSize = b.kjadSize;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
    }

    public static class Builder {
        private String adZoneId;
        private int adNum = 1;
        private KJADSize kjadSize;
        private int expressWidth;
        private int expressHeight;

        public Builder() {
        }

        public Builder setAdZoneId(String adZoneId) {
            this.adZoneId = adZoneId;
            return this;
        }

        public Builder setAdNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setKjadSize(KJADSize kjadSize) {
            this.kjadSize = kjadSize;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            this.expressWidth = width;
            this.expressHeight = height;
            return this;
        }

        public DrawSlot build() {
            return new DrawSlot(this);
        }
    }
}
