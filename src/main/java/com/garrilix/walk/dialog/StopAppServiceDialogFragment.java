/*
 * A dialog fragment whose only button opens url in WebViewActivity under the title "服务公告";
 * bindContent gives it no close listener, and the button leaves the dialog open.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;

/** The service has stopped: the dialog cannot be closed, its button opens the notice page. */
public class StopAppServiceDialogFragment extends BaseDialogFragment {
    private String url;

    public static StopAppServiceDialogFragment newInstance() {
        StopAppServiceDialogFragment fragment = new StopAppServiceDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public boolean isActive() {
        return isShown();
    }

    public void showWithUrl(FragmentManager manager, String tag, String url) {
        // The click handler reads this field at tap time, so it is set here before the dialog is
        // shown.
        this.url = url;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stop_app_service;
    }

    @Override
    protected void bindContent(View view) {
        tag = "StopAppServiceDialogFragment";
        view.findViewById(R.id.okTv).setOnClickListener(v -> WebViewActivity.open(activity, url, "服务公告", true));
    }
}
