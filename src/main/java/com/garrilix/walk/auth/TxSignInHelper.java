package com.garrilix.walk.auth;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.WithdrawResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ApiClient;
import unnamed.UserManager;
import unnamed.WithdrawPresenter;

/**
 * Today's sign-in, paid out as a small withdrawal. The result goes to the callback as a code: 1
 * with the WithdrawResult when paid, 2 when the phone-state permission is needed first, 3 when
 * the phone must be verified by SMS first, 0 with the message when it failed. After 2 or 3 the
 * caller calls onPhoneStateGranted or onUserVerified, and the sign-in is tried again.
 */
public class TxSignInHelper {
    private final Activity activity;
    private Function2<? super Integer, Object, Unit> callback;
    private SignInDataHomeBean.DailyGold pending;

    public TxSignInHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Function2<? super Integer, Object, Unit> callback) {
        this.callback = callback;
    }

    public void startSignIn(SignInDataHomeBean.DailyGold gold) {
        pending = gold;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            answer(2, null);
        } else {
            submit();
        }
    }

    /** The permission was asked for; the sign-in goes on whatever the answer. */
    public void onPhoneStateGranted() {
        submit();
    }

    public void onUserVerified() {
        submit();
    }

    private void submit() {
        if (pending == null) return;
        String day = pending.getDay() == null ? "" : String.valueOf(pending.getDay());
        ApiClient.post("sign/withdraw", ApiClient.params("uid", UserManager.getInstance().getUserId(), "day", day),
                WithdrawResult.class, new ApiClient.Callback<WithdrawResult>() {
                    @Override
                    public void onSuccess(WithdrawResult data, int code) {
                        pending = null;
                        answer(1, data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (code == WithdrawPresenter.CODE_VERIFY_PHONE) {
                            answer(3, msg);
                        } else {
                            pending = null;
                            answer(0, msg);
                        }
                    }
                });
    }

    private void answer(int code, Object data) {
        if (callback != null && !activity.isFinishing()) callback.invoke(code, data);
    }
}
