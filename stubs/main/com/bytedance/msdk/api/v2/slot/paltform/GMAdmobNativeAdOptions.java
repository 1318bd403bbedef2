// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.slot.paltform;

/** Native options for the AdMob network, which the stand-in does not serve. */
public class GMAdmobNativeAdOptions {
}
