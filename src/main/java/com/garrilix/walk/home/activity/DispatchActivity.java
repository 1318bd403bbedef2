package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogUtil;

/**
 * Opens the screen an app link names (its key, see LinkUtils), then closes: the play screens go
 * through the inner splash, the idiom quiz is a home tab, the cash sign-in and the red-pack rain have
 * screens of their own. An unknown key opens nothing.
 */
public class DispatchActivity extends Activity {
    private static final String EXTRA_TARGET = "target";
    private static final String EXTRA_NOTICE = "notice";
    private static final String EXTRA_CODE = "code";

    public static void start(Context context, String target, String notice) {
        start(context, target, notice, 0);
    }

    public static void start(Context context, String target, String notice, int code) {
        Intent intent = new Intent(context, DispatchActivity.class)
                .putExtra(EXTRA_TARGET, target)
                .putExtra(EXTRA_NOTICE, notice)
                .putExtra(EXTRA_CODE, code);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        LogUtil.d("DispatchActivity", "target = " + target + " code = " + getIntent().getIntExtra(EXTRA_CODE, 0));
        if ("flop".equals(target)) {
            openInnerSplash(0);
        } else if ("index_guideLottery".equals(target)) {
            openInnerSplash(2);
        } else if ("chouhongbao".equals(target)) {
            openInnerSplash(3);
        } else if ("idionsPuzzle".equals(target)) {
            startActivity(new Intent(this, HomeActivity.class));
            // Sticky, so a home screen that is not running yet gets it when it registers.
            EventBus.getDefault().postSticky(new HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE));
        } else if ("cashRed".equals(target)) {
            startActivity(new Intent(this, CashRedEnvelopeActivity.class));
        } else if ("hby".equals(target)) {
            startActivity(new Intent(this, HbyActivity.class));
        }
        finish();
    }

    private void openInnerSplash(int position) {
        startActivity(new Intent(this, InnerSplashActivity.class).putExtra(InnerSplashActivity.EXTRA_POSITION, position));
    }
}
