/*
 * Shows a full-screen splash with an optional splash ad and a fake loading bar, then opens a
 * screen chosen by an integer position extra and finishes itself. onCreate reads the position. The
 * ad is loaded and the progress loop started only for position 13, when ads are not all closed and
 * the open-screen switch is on; otherwise it navigates at once. The loop posts message 1002
 * through the handler, and each tick calls updateProgress, which raises the value by one with
 * growing delays. A loaded ad or a type-1 close event jumps the bar to 100, while ad dismissal or
 * any other close event type calls startActivity.
 */
package com.garrilix.walk.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.SplashAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.CloseHomeSplashEvent;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.walk.plays.activity.CircleLotteryActivity;
import com.garrilix.walk.plays.activity.LuckyFlopActivity;
import com.garrilix.walk.plays.activity.LuckyRedActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfig;
import unnamed.DelayedHandler;
import unnamed.LogUtil;
import unnamed.SplashAdListener;
import unnamed.Analytics;
import unnamed.Task;
import unnamed.TaskScheduler;

public class InnerSplashActivity extends BaseFragmentActivity implements DelayedHandler.MessageCallback, SplashAdListener {
    private int progress;
    private int mPosition;
    private SplashAdPresenter splashAd;
    private TextView desTv;
    private TextView progressTv;
    private FrameLayout adContainer;
    private StripeProgressBar progressBar;
    private RelativeLayout progressLayout;

    private final DelayedHandler handler = new DelayedHandler(this);
    private int progressDelay = 100;

    private TextView skipTv;

    public static String EXTRA_POSITION = "POSITION";
    /**
     * Picks the target by mPosition: 10, 0, 3, 2 and 13 each open a screen, while any other value
     * opens nothing, and the splash finishes in every case. The guard stops a later call, such as
     * an ad dismiss after a close event, from launching a second screen once finishing has begun.
     */
    private void startActivity() {
        if(isFinishing() || isDestroyed()){
            return;
        }
        if (mPosition == 10) {
            startActivity(new Intent(this, AtmWithDrawActivity.class));
        } else if (mPosition == 0) {
            startActivity(new Intent(this, LuckyFlopActivity.class));
        }  else if (mPosition == 3) {
            startActivity(new Intent(this, LuckyRedActivity.class));
        } else if (mPosition == 2) {
            startActivity(new Intent(this, CircleLotteryActivity.class));
        } else if (mPosition == 13) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Loads the ad and counts a load event only when a presenter was created.
     */
    private void reportSplashLoad() {
        if (splashAd != null) {
            splashAd.load();
            Analytics.getInstance().onEvent(AppApplication.instance, "count_splash_load");
        }
    }

    /**
     * Sets progress to position+1, so each tick passes the current value and advances it by one,
     * while passing 99 gives 100 and ends the loop. Below 100 it updates the text and bar, picks
     * the next delay and posts message 1002 again.
     */
    private void updateProgress(int position){
        if(isFinishing() || isDestroyed() || progressTv == null  || progressBar == null|| progressLayout == null) {
            return;
        }

        progress = position+1;
        LogUtil.d("JLHomeSplashActivity","updateProgress = "+progress);

        if(progress<100){
            progressLayout.setVisibility(View.VISIBLE);
            progressTv.setText("加载中" + progress + "%");
            progressBar.setProgress(progress);

            // Fake progress slows down as it approaches completion
            if (progress < 10) {
                progressDelay = 100;
            } else if (progress < 30) {
                progressDelay = 130;
            } else if (progress < 60) {
                progressDelay = 230;
            } else if (progress < 85) {
                progressDelay = 450;
            } else if (progress < 87) {
                progressDelay = 500;
            } else if (progress < 89) {
                progressDelay = 1000;
            } else if (progress < 94) {
                progressDelay = 2000;
            } else if (progress < 97) {
                progressDelay = 1000;
            } else if (progress < 99) {
                progressDelay = 3000;
            }


            // For example, progress 50 waits 230 ms before the next tick. At 99 no branch matches,
            // so the 3000 ms set at 97 or 98 stays in effect.
            handler.sendEmptyMessageDelayed(1002, progressDelay);
        }else{
            progressTv.setText("加载中" + progress + "%");
            progressBar.setProgress(progress);

            // The full bar stays visible for 80 ms before hiding, and the check skips hiding if
            // the activity is gone by then.
            TaskScheduler.runDelayed(new Task() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed() || progressLayout == null) {
                        return;
                    }
                    progressLayout.setVisibility(View.GONE);
                }
            }, 80);
            // Removing every pending handler message drops any queued 1002 tick, so the loop
            // cannot go on past 100.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAdLoaded() {
        // A loaded ad finishes the fake progress at once, since 99 becomes 100.
        updateProgress(99);
    }

    @Override
    public void onAdDismiss() {
        startActivity();
    }

    @Override
    public void handleMsg(Message msg) {
        LogUtil.d("JLHomeSplashActivity","handleMsg msg.what = "+msg.what);
        // Only message 1002 drives the progress loop, and it passes the current value, which
        // updateProgress raises by one.
        if (msg.what == 1002) {
            updateProgress(progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHomeSplashEvent(CloseHomeSplashEvent event){
        if(event==null){
            return;
        }
        // Type 1 only completes the progress bar and keeps the splash open; any other type leaves
        // through startActivity.
        if(event.getType()==1){
            updateProgress(99);
        }else{
            startActivity();
        }
        LogUtil.i("HomeActivity","onCloseHomeSplashEvent");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_splash_activity);
        // Registered here and unregistered in onDestroy, so close events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Without extras mPosition stays 0, which leads to LuckyFlopActivity.
            mPosition = intent.getExtras().getInt(EXTRA_POSITION, 0);
        }
        LogUtil.d("JLHomeSplashActivity","mPosition = "+mPosition +"isAppOpenInnerSplash = "+ AppConfig.config.isAppOpenScreenSwitch());
        adContainer = findViewById(R.id.ad_splash_content);
        skipTv = findViewById(R.id.skip_tv);
        progressBar = findViewById(R.id.progress);
        progressTv = findViewById(R.id.progressTv);
        progressLayout = findViewById(R.id.progressLay);
        desTv = findViewById(R.id.desTv);
        desTv.setText("正在加载数据...");

        progressBar.setMax(100);


        // The first 1002 message is sent with no delay, so updateProgress(0) shows 1% at once.
        if (!AppApplication.instance.isCloseAllAd() && mPosition == 13 && AppConfig.config.isAppOpenScreenSwitch()) {
            splashAd = new SplashAdPresenter(this, adContainer, this, skipTv, 1);
            reportSplashLoad();
            handler.sendEmptyMessage(1002);
        } else {
            // Without the ad path no splash is shown, and the target screen opens immediately.
            startActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();

        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.init();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key events so they do nothing while the splash is
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pause, resume and stop are passed to the ad presenter only when an ad was created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (splashAd != null) {
            splashAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashAd != null) {
            splashAd.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (splashAd != null) {
            splashAd.stop();
        }
    }
}
