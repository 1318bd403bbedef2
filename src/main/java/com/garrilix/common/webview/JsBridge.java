package com.garrilix.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import unnamed.NativeCallListener;

/**
 * The object a page reaches as window.android (added with addJavascriptInterface): the page calls
 * android.callNative(data) and the callback gets data on the main thread.
 */
public class JsBridge {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NativeCallListener callback;

    public void setCallback(NativeCallListener callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void callNative(final String data) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onNativeCall(data);
            }
        });
    }
}
