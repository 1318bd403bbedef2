/*
 * Shows a centered, non-cancelable dialog with a withdrawal amount and a nickname, and keeps its
 * close button disabled for a five-second countdown. showWithData stores the two strings and then
 * shows the fragment. If the normal show throws, showByReflection adds the fragment through a
 * transaction that allows state loss. onCreateView styles the window and inflates the layout, and
 * initViews fills the texts and starts the countdown. Tapping close runs closeDialog, which calls
 * the optional listener, stops the timer and dismisses. The back key stops the timer and dismisses
 * without calling the listener.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.DialogCloseListener;
import unnamed.LogUtil;

public class AtmWithDrawSuccessDialogFragment extends DialogFragment implements View.OnClickListener {
    private String tag = "AtmWithDrawSuccessDialogFragment";
    private Activity activity;
    private DialogCloseListener listener;
    private String money, nickName;
    private Dialog dialog;

    private TextView closeView;
    private CountDownTimer timer;
    /**
     * Counts the seconds shown on the button on its own, apart from millisUntilFinished: it starts
     * at 5 and drops by one after each tick is drawn.
     */
    private int secondsLeft;
    /**
     * Stops a second countdown from starting while one is active; cancelCountDown clears it.
     */
    private boolean timerRunning;

    private void initViews(View view) {
        closeView = view.findViewById(R.id.closeTv);
        TextView moneyTV = view.findViewById(R.id.moneyTv);
        TextView nick = view.findViewById(R.id.nickTv);
        TextView desTV = view.findViewById(R.id.text3);

        closeView.setOnClickListener(this);

        // The amount is put into the withdraw_money resource string and parsed as HTML, so markup
        // in the resource is rendered.
        moneyTV.setText(Html.fromHtml(getString(R.string.withdraw_money, money)));
        nick.setText(nickName);
        desTV.setText(Html.fromHtml(getString(R.string.withdraw_money_des)));
        startCountDown();
    }

    private void startCountDown() {
        // Returns without starting a timer if the close view hasn't been bound yet.
        if (closeView == null) {
            return;
        }
        if (!timerRunning) {
            // Drops any leftover timer before a new one replaces it.
            cancelCountDown();
            timerRunning = true;
            closeView.setEnabled(false);
            secondsLeft = 5;
            // 5000 ms with 1000 ms steps: ticks normally show 5s, 4s, 3s, 2s and 1s, and then
            // onFinish restores the plain label and enables the button.
            timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    closeView.setText("好的，明天继续" + " (" + secondsLeft + "s)");
                    secondsLeft --;
                }

                @Override
                public void onFinish() {
                    closeView.setText("好的，明天继续");
                    closeView.setEnabled(true);
                    // Resets timerRunning so that a later startCountDown can run again.
                    cancelCountDown();
                }
            };
            timer.start();
        }
    }

    private void cancelCountDown() {
        LogUtil.d(tag, "cancelTimerOut");
        timerRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeTv) {
            closeDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (dialog != null && fragmentActivity != null) {
            Window window = dialog.getWindow();
            dialog.setCanceledOnTouchOutside(false);
            // With cancelable off, back doesn't close the dialog by itself; the key listener below
            // handles it.
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // Colour 0 is fully transparent ARGB, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_atm_withdraw_success, container, false);
        initViews(view);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back cancels the countdown and dismisses without calling the close listener.
                // Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelCountDown();
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues removal of this instance before showing. If either call throws, for example
            // commit after the state is saved, the reflective path adds it with state loss
            // allowed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showByReflection(manager, tag);
        }
    }

    public void showWithData(FragmentManager manager, String tag, String money, String nickName) {
        // Assigned before show so initViews in onCreateView finds them.
        this.money = money;
        this.nickName = nickName;
        show(manager, tag);
    }

    public void setListener(DialogCloseListener listener) {
        this.listener = listener;
    }

    public void closeDialog() {
        // The listener runs before the timer stops and the dialog is dismissed; a null listener is
        // skipped.
        if (listener != null) {
            listener.onClose();
        }
        cancelCountDown();
        try {
            // A failure while dismissing is printed and swallowed.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Marks the dialog as shown through DialogFragment's private flags and commits allowing state loss.
    public void showByReflection(FragmentManager manager, String tag) {
        try {
            // Each flag is set on its own; if a field lookup fails, the stack trace is printed and
            // the add below still goes ahead.
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss doesn't throw when the manager has already saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
