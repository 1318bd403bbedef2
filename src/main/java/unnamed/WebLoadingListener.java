/*
 * Callbacks that a web view's owner receives as a page load starts, progresses and finishes, each
 * with the WebView concerned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Loading progress of a JLWebView.
 */
public interface WebLoadingListener {

    void onWebLoadingStart();

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onProgressChanged(WebView view, int newProgress);

    void onPageFinished(WebView view, String url);
}
