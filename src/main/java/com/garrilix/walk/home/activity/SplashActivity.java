/*
 * Drives the cold start as a chain of two requests: login signs in with the device id, its success
 * passes the user id to loadConfig, and the config's tool switch picks which main screen opens
 * before the splash finishes. A failure in either request writes its message into statusTv, and
 * tapping statusTv restarts the chain from login.
 */
package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.walk.R;

import unnamed.ConfigLoader;
import unnamed.ResultCallback;
import unnamed.SpHelper;
import unnamed.UserLoader;

/**
 * Cold start: signs the device in, loads the app config, then opens the home screen, or the tool
 * edition's MainActivity when the config turns the tool switch on (KEY_TO_MAIN_ACTIVITY 1).
 * A failed request shows its message; a tap on it tries again.
 */
public class SplashActivity extends Activity {
    /**
     * Both targets are named as strings and started through setClassName, so this class needs no
     * compile-time reference to them.
     */
    private static final String TOOL_MAIN_ACTIVITY = "com.garrilix.ydyb.activity.MainActivity";
    private static final String HOME_ACTIVITY = "com.garrilix.walk.home.activity.HomeActivity";
    private TextView statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusTv = findViewById(R.id.statusTv);
        statusTv.setOnClickListener(v -> login());
        login();
    }

    private void login() {
        // Resets the status text to loading for each attempt, a retry included.
        statusTv.setText(R.string.home_splash_loading);
        new UserLoader(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user, int code) {
                // A null user still goes on, with an empty uid; a finishing screen stops the chain
                // here.
                if (!isFinishing()) loadConfig(user == null ? "" : user.getUserId());
            }

            @Override
            public void onError(String msg, int code) {
                showError(msg);
            }
        }).login(AppApplication.Companion.getDeviceId());
    }

    private void loadConfig(String uid) {
        new ConfigLoader(new ResultCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean config, int code) {
                if (isFinishing()) return;
                // A successful call with no config body is shown as an error, so a tap can retry.
                if (config == null) {
                    showError(getString(R.string.home_splash_no_config));
                    return;
                }
                // The flag the other screens read: 1 is the tool edition.
                int toMain = config.getToolSwitch() == 1 ? 1 : 0;
                // Stored before the next screen opens so it is there when that screen reads it; a
                // toolSwitch of 2, like any value but 1, stores 0.
                SpHelper.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", toMain);
                openHome(toMain == 1);
            }

            @Override
            public void onError(String msg, int code) {
                showError(msg);
            }
        }).load(uid);
    }

    private void openHome(boolean toolEdition) {
        startActivity(new Intent().setClassName(this, toolEdition ? TOOL_MAIN_ACTIVITY : HOME_ACTIVITY));
        // Finishing removes the splash, so Back from the opened screen does not return to it.
        finish();
    }

    private void showError(String msg) {
        if (!isFinishing()) statusTv.setText(getString(R.string.home_splash_error, msg));
    }
}
