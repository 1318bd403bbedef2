/*
 * Hosts one JLWebView in a screen with an optional title bar, a close button, a progress bar and a
 * reward countdown. onCreate reads the extras once into fields, builds the JLWebView and registers
 * itself as its WebLoadingListener, so the progress bar follows loadUrl, progress and
 * page-finished callbacks. The tick runnable is posted in onResume and removed in onPause and
 * onDestroy, so the countdown advances only while the activity is resumed, and secondsLeft carries
 * over between those spans.
 */
package com.garrilix.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.WebLoadingListener;

/**
 * Shows a web page. Extras: "Url", "Title", "showHead" (title bar, default on), "isShowClose"
 * (close button next to back, default on) and, for browse-for-reward tasks, "Task" ("H5AD" or
 * "cashRed"), "ViewTime" (seconds), "HasGot" (reward already taken) and "position" (event code).
 * A reward task counts ViewTime seconds while the page is in front, then posts
 * MessageEvent(true, "ad", position, "") so the page that opened it claims the reward.
 */
public class WebViewActivity extends AppCompatActivity implements WebLoadingListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JLWebView webView;
    private ProgressBar progressBar;
    private TextView taskTv;
    /**
     * True only while a reward countdown is still owed; tick clears it on completion, so a later
     * onResume does not post the event again.
     */
    private boolean rewardTask;
    private int secondsLeft;
    private int position;

    /**
     * Runs on the main thread once a second, showing secondsLeft and then decrementing it. With
     * ViewTime 3 it shows 3, 2 and 1 at 0, 1 and 2 seconds and posts the event at 3 seconds; with
     * ViewTime 0 it posts at once.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                rewardTask = false;
                taskTv.setText("任务完成");
                EventBus.getDefault().post(new MessageEvent(true, "ad", position, ""));
                return;
            }
            taskTv.setText("浏览" + secondsLeft + "秒可领取奖励");
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Sets no Task extra, so pages opened this way never run a reward countdown.
     */
    public static void open(Context context, String url, String title, boolean isShowClose) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("isShowClose", isShowClose);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // An intent without extras falls back to an empty Bundle, so every read below returns its
        // default.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String url = extras.getString("Url", "");
        String task = extras.getString("Task", "");
        position = extras.getInt("position", 0);
        secondsLeft = extras.getInt("ViewTime", 0);
        // All three must hold: a known task, a reward not yet taken and a nonzero position. A
        // missing position extra reads as 0 and so turns the countdown off.
        rewardTask = ("H5AD".equals(task) || "cashRed".equals(task)) && !extras.getBoolean("HasGot", false)
                && position != 0;

        findViewById(R.id.webHeadLay).setVisibility(extras.getBoolean("showHead", true) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.webTitleTv)).setText(extras.getString("Title", ""));
        View closeIv = findViewById(R.id.webCloseIv);
        closeIv.setVisibility(extras.getBoolean("isShowClose", true) ? View.VISIBLE : View.GONE);
        closeIv.setOnClickListener(v -> finish());
        findViewById(R.id.webBackIv).setOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.webProgress);
        taskTv = findViewById(R.id.webTaskTv);
        taskTv.setVisibility(rewardTask ? View.VISIBLE : View.GONE);

        // The activity serves as both the context and the host that JLWebView uses to open non-web
        // links.
        webView = new JLWebView(this, this);
        webView.setWebLoadingListener(this);
        ((FrameLayout) findViewById(R.id.webContainer)).addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty or missing Url leaves the view blank and the progress bar untouched.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (rewardTask) {
            handler.post(tick);
        }
    }

    @Override
    protected void onPause() {
        // Removing tick first stops the countdown while the page is not in front; secondsLeft
        // keeps its value for the next onResume.
        handler.removeCallbacks(tick);
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending tick, so it cannot touch views or post the event after the activity is
        // gone.
        handler.removeCallbacks(tick);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is no history
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWebLoadingStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty: onWebLoadingStart shows the bar for loadUrl, and onProgressChanged shows it
     * again for followed links while progress is below 100.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // At 100 the bar hides, and any lower value shows it, so each new navigation brings it
        // back.
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }
}
