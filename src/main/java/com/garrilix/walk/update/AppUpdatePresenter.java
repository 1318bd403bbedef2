package com.garrilix.walk.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.dialog.UpdateDialog;
import com.lxj.xpopup.XPopup;

import unnamed.ApiClient;
import unnamed.ConfirmCallback;
import unnamed.LogUtil;

/**
 * Asks the backend whether a newer release than this app's version exists and offers it in the
 * update dialog; its confirm opens the release's link. isReady is set once a check has answered.
 */
public class AppUpdatePresenter {
    private final Activity activity;
    public boolean isReady;

    public AppUpdatePresenter(Activity activity) {
        this.activity = activity;
    }

    /** source names what asked: "" at start, "3" from an update event or the settings row. */
    public void checkUpdate(String source) {
        ApiClient.post("app/update", ApiClient.params("version", String.valueOf(versionCode(activity)), "source", source),
                UpdateInfoBean.class, new ApiClient.Callback<UpdateInfoBean>() {
                    @Override
                    public void onSuccess(UpdateInfoBean info, int code) {
                        isReady = true;
                        if (info != null && !activity.isFinishing() && !activity.isDestroyed()) show(info);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        isReady = true;
                        LogUtil.w("AppUpdatePresenter", "check failed: " + msg);
                    }
                });
    }

    private void show(UpdateInfoBean info) {
        new XPopup.Builder(activity).asCustom(new UpdateDialog(activity, info, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(info.getLink())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLink())));
                }
            }

            @Override
            public void onCancel() {
            }
        })).show();
    }

    /** This app's version code, which the backend compares with its newest release. */
    public static long versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
