// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

/** A request: the slot (position id) and how many ads. */
public class KsScene {
    final long posId;
    final int adNum;

    private KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private boolean miniWindow;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            miniWindow = show;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, Math.max(1, adNum));
        }
    }
}
