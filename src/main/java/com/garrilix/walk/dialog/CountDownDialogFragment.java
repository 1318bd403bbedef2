/*
 * A countdown dialog fragment: the caller passes the remaining milliseconds and a task type
 * through showWithResidueTime, and bindContent starts a CountDownTimer that rewrites countDownTv
 * once per second. When the timer finishes it reports onResult(0, type) to the callback, if one
 * was set, and closes the dialog. This class's closeDialog cancels the timer first, so closing
 * early with the button stops the countdown and the callback is then never called.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.CountDownCallback;
import unnamed.TimeFormatUtil;

/**
 * Counts down the time left (ms) before a task of the given type can be done again. When the time
 * is up the callback gets onResult(0, type) and the dialog closes; its button only closes.
 */
public class CountDownDialogFragment extends BaseDialogFragment {
    private long residueTime;
    private String type;
    private CountDownCallback callback;
    private CountDownTimer countDown;

    public static CountDownDialogFragment newInstance() {
        CountDownDialogFragment fragment = new CountDownDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void showWithResidueTime(FragmentManager manager, String tag, long residueTime, String type) {
        // Stored before show because bindContent reads residueTime and type when it builds the
        // view.
        this.residueTime = residueTime;
        this.type = type;
        show(manager, tag);
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public boolean isDialogShowing() {
        return isShown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_count_down;
    }

    @Override
    protected void bindContent(View view) {
        tag = "CountDownDialogFragment";
        TextView timeTv = view.findViewById(R.id.countDownTv);
        timeTv.setText(TimeFormatUtil.format(residueTime, "mm:ss"));
        view.findViewById(R.id.confirmTv).setOnClickListener(v -> closeDialog(true));
        // A residueTime of zero or less makes the timer finish as soon as it starts, so the
        // callback fires right away.
        countDown = new CountDownTimer(residueTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setText(TimeFormatUtil.format(millisUntilFinished, "mm:ss"));
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult(0, type);
                }
                closeDialog(true);
            }
        }.start();
    }

    @Override
    protected void closeDialog(boolean arriveTime) {
        // Clearing the reference lets a later close skip the cancel; cancelling the timer from
        // inside its own onFinish does no harm.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        super.closeDialog(arriveTime);
    }
}
