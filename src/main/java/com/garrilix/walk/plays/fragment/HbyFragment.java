/*
 * Shows a red-packet rain web page in a JLWebView and turns the page's JavaScript messages into
 * native dialogs and a reward video. The page URL comes from the "url" argument. Through a
 * JsBridge registered as "android", the page calls onNativeCall: EXIT_GAME finishes the activity
 * and SHOW_REDPACKET opens the answer dialog. Opening that dialog starts a reward video at
 * position EVENT_CODE_1005, and a NamedCountEvent whose count equals that code makes RedPackLoader
 * fetch a red packet; success shows the red-packet dialog. Closing either dialog finishes the host
 * activity.
 */
package com.garrilix.walk.plays.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.ccy.HbyJsBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.NamedCountEvent;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowRedPackDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReadyChecker;
import unnamed.DialogCloseListener;
import unnamed.LogUtil;
import unnamed.NativeCallListener;
import unnamed.RedPackCallback;
import unnamed.RedPackLoader;
import unnamed.UserManager;
import unnamed.WebLoadingListener;

public class HbyFragment extends BaseFragment implements View.OnClickListener, NativeCallListener, WebLoadingListener {

    /**
     * Stays empty when no arguments are set, and then the web view loads an empty URL.
     */
    private String url = "";
    private JLWebView webView;
    private RedPackLoader redPackLoader;
    /**
     * Fetched lazily from AdPresenter.getInstance on the first reward video.
     */
    private AdPresenter redPackHelper;
    /**
     * Both dialogs are created once and reused; each show call checks whether the instance is
     * already on screen.
     */
    private ShowRedPackDialogFragment redPackDialog;
    private RedPackAnswerDialogFragment answerDialog;
    private String TAG = "DT-HbyActivity";
    private RelativeLayout rootLayout;
    private FragmentActivity activity;

    /**
     * The position passed here is EVENT_CODE_1005 from the answer dialog, the same code
     * onTaskDoneEvent waits for. The listener is cleared, so completion is only seen through
     * EventBus.
     */
    private void startRedPackTask(int position) {
        if (isFragmentGone()) {
            return;
        }
        if (redPackHelper == null) {
            redPackHelper = AdPresenter.getInstance(activity);
        }
        redPackHelper.setPosition(position, "", "");
        redPackHelper.setListener(null);
        redPackHelper.showRewardVideo(14000, activity);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * The listener is replaced on every call: opening starts the reward video and closing finishes
     * the activity. A dialog already on screen is not shown again.
     */
    private void showAnswerDialog() {
        if (!AdReadyChecker.isDialogReady()) {
            return;
        }
        if (answerDialog == null) {
            answerDialog = RedPackAnswerDialogFragment.newInstance();
        }
        answerDialog.setListener(new RedPackAnswerDialogFragment.Listener() {
            @Override
            public void onOpen() {
                startRedPackTask(MessageEvent.EVENT_CODE_1005);
            }

            @Override
            public void onClose() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        if (!answerDialog.isShown()) {
            answerDialog.show(getChildFragmentManager(), TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskDoneEvent(NamedCountEvent event) {
        if (isFragmentGone()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Events with any other count are ignored.
        if (event.getCount() == MessageEvent.EVENT_CODE_1005) {
            requestRedPack();
        }
    }

    private void setupWebView(LinearLayout layout) {
        rootLayout = layout.findViewById(R.id.root_layout);
        webView = new JLWebView(activity, activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        JsBridge jsBridge = new JsBridge();
        jsBridge.setCallback(this);
        // The interface is added before loadUrl, so the first page load already sees the "android"
        // object; onNativeCall receives its calls.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.loadUrl(url);
        webView.setWebLoadingListener(this);
        LogUtil.error(TAG, "loadUrl = " + url);
        // Existing children of root_layout are removed so only the web view fills it.
        rootLayout.removeAllViews();
        rootLayout.addView(webView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pageName = "红包雨界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.activity_wb_hby, container, false);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url", "");
        }
        setupWebView(layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy, so a later onPause or onResume skips the web view.
        if (webView != null) {
            webView.destroy();
            rootLayout.removeView(webView);
            webView = null;
        }
        super.onDestroy();
        // Unregistering after super still stops events for this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * One loader is created and reused; each call loads for the current user id. onError drops the
     * failure, so no dialog appears.
     */
    private void requestRedPack() {
        if (redPackLoader == null) {
            redPackLoader = new RedPackLoader(new RedPackCallback<RedPackageBean>() {
                @Override
                public void onError(String errMsg, int status) {
                    if (isFragmentGone()) {
                        return;
                    }
                }

                @Override
                public void onSuccess(RedPackageBean response, int status) {
                    if (isFragmentGone()) {
                        return;
                    }
                    showRedPackDialog(response);
                }
            });
        }
        redPackLoader.load(UserManager.getInstance().getUserId());
    }

    private void showRedPackDialog(RedPackageBean response) {
        if (!AdReadyChecker.isDialogReady()) {
            return;
        }
        if (redPackDialog == null) {
            redPackDialog = ShowRedPackDialogFragment.newInstance();
        }
        if (!redPackDialog.isShowing()) {
            redPackDialog.showWithData(getChildFragmentManager(), TAG, response);
        }
        // Set after show as well, so closing the dialog always finishes the activity.
        redPackDialog.setListener(new DialogCloseListener() {
            @Override
            public void onClose() {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    @Override
    public void onNativeCall(String data) {
        LogUtil.error(TAG,"callNative data = " + data);
        if (isFragmentGone()) return;
        if (TextUtils.isEmpty(data)) return;
        // Gson maps the JSON onto HbyJsBean. Malformed JSON makes fromJson throw out of this
        // method; a literal null yields null, which the next check drops.
        HbyJsBean request = new Gson().fromJson(data, HbyJsBean.class);
        if (request == null) {
            return;
        }
        // Message types other than these two are ignored.
        if ("EXIT_GAME".equals(request.getMsgType())) {
            if (activity != null) activity.finish();
        } else if ("SHOW_REDPACKET".equals(request.getMsgType())) {
            showAnswerDialog();
        }
    }

    @Override
    public void onWebLoadingStart() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
