// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Given by a custom native ad that plays its video in the host's own player. */
public abstract class GMNativeCustomVideoReporter {
    public void reportVideoStart() {
    }

    public void reportVideoFinish() {
    }
}
