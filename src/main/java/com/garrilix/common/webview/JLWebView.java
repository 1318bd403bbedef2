/*
 * Wraps the WebView setup, so each instance gets the same settings and URL routing at
 * construction. The constructor installs a WebViewClient that routes every navigation through
 * openOutside and forwards page start and finish, and a WebChromeClient that forwards progress.
 * All three callbacks go to the current WebLoadingListener, which can be set or replaced at any
 * time and is skipped while null. loadUrl adds an onWebLoadingStart call before each load it
 * starts.
 */
package com.garrilix.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import unnamed.WebLoadingListener;

/**
 * The app's WebView: JavaScript and DOM storage on, web links stay in the view, links of other
 * schemes (an app's own scheme, tel:, ...) are handed to the system, and loading progress goes to
 * the WebLoadingListener.
 */
public class JLWebView extends WebView {

    /**
     * The activity used in openOutside to start the intents for non-web links.
     */
    private final FragmentActivity host;
    private WebLoadingListener webLoadingListener;

    /**
     * JavaScript is switched on below, so the lint warning about enabling it is suppressed here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public JLWebView(Activity context, FragmentActivity host) {
        super(context);
        this.host = host;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a wide viewport and overview mode, a page is laid out at its meta viewport width,
        // or at a wide default width when it has none, and is zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the url itself; false lets it load
                // as usual.
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webLoadingListener != null) {
                    webLoadingListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webLoadingListener != null) {
                    webLoadingListener.onPageFinished(view, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webLoadingListener != null) {
                    webLoadingListener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    public void setWebLoadingListener(WebLoadingListener listener) {
        this.webLoadingListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        // Fires before the load starts, and only for loadUrl(String); links the user follows reach
        // the listener only through onPageStarted and onProgressChanged.
        if (webLoadingListener != null) {
            webLoadingListener.onWebLoadingStart();
        }
        super.loadUrl(url);
    }

    /**
     * True when uri is not a web address and was given to another app (or nothing could take it).
     */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        // The check is case-sensitive, and a null scheme fails it. For example, tel:123 has the
        // scheme tel, goes to ACTION_VIEW and returns true, while an https address returns false
        // and loads in place.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            host.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
