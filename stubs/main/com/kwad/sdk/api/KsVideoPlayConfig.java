// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    final boolean soundEnable;

    private KsVideoPlayConfig(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public static class Builder {
        private boolean soundEnable = true;

        public Builder videoSoundEnable(boolean enable) {
            soundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(soundEnable);
        }
    }
}
