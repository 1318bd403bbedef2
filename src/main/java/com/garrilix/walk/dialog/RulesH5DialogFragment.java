/*
 * A dialog fragment that loads a web page into its WebView and closes from its close icon; the url
 * travels in the fragment's arguments as well as in a field.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

/** Shows the withdrawal rules page of url. */
public class RulesH5DialogFragment extends BaseDialogFragment {
    private String url;

    public static RulesH5DialogFragment newInstance() {
        RulesH5DialogFragment fragment = new RulesH5DialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void showWithContent(FragmentManager manager, String tag, String url) {
        this.url = url;
        // Fragment arguments are kept when the system recreates the fragment, while the url field
        // is not.
        getArguments().putString("url", url);
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rules_h5;
    }

    @Override
    protected void bindContent(View view) {
        tag = "RulesH5DialogFragment";
        canDismiss = true;
        WebView webView = view.findViewById(R.id.webView);
        // After recreation the url comes back from the arguments.
        url = getArguments().getString("url");
        webView.loadUrl(url);
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(v -> closeDialog(true));
    }
}
