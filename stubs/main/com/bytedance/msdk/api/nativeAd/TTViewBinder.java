// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

public class TTViewBinder extends GMViewBinder {
    protected TTViewBinder(GMViewBinder.Builder b) {
        super(b);
    }

    public static class Builder extends GMViewBinder.Builder {
        public Builder(int layoutId) {
            super(layoutId);
        }

        @Override
        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
