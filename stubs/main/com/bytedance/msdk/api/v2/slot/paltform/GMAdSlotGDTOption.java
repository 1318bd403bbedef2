// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

/** Options for the GDT network, which the stand-in does not serve: kept, not read. */
public class GMAdSlotGDTOption {
    FrameLayout.LayoutParams logoParams;
    boolean autoPlayMuted = true;

    public static class Builder {
        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            option.logoParams = params;
            return this;
        }

        public Builder setGDTAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return option;
        }
    }
}
