// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum AdIsReadyStatus { AD_IS_READY, AD_IS_NOT_READY }
}
