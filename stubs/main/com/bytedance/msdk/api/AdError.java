// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + "}";
    }
}
