/*
 * A loading dialog with a message and a Lottie animation that closes itself after 21 seconds.
 * onCreate builds the view and posts message 101 through a DelayedHandler, which calls back
 * handleMsg; onStart posts it again if release cleared the handler. release cancels the animation,
 * drops pending messages and dismisses, running on timeout and on each stop. Key presses are
 * always ignored.
 */
package com.garrilix.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.R;

import unnamed.DelayedHandler;

public class LoadingDialog extends BaseDialog implements DelayedHandler.MessageCallback {

    private String message = null;
    private TextView messageView;
    private LottieAnimationView animationView;
    private boolean cancelable = false;

    public LoadingDialog(Context context, String providedMessage, boolean cancelable, boolean isShow) {
        // true goes to the base class, but onKeyDown is overridden here and this class's own
        // cancelable field, shadowing the base field, drives setCancelable.
        super(context, true);
        message = providedMessage;
        this.cancelable = cancelable;
        // show triggers onCreate, so the message field must already be set.
        if (isShow)
            show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setContentView(R.layout.dialog_video_loading_layout);
        messageView = (TextView) findViewById(R.id.dialog_progress_message);
        animationView = (LottieAnimationView) findViewById(R.id.animation);
        if (message != null && !"".equals(message))
            messageView.setText(message);
        handler = new DelayedHandler(this);
        // 21 * 1000 = 21000 ms, so release runs 21 seconds after creation.
        handler.sendEmptyMessageDelayed(101, 21 * 1000);
    }

    /**
     * Before onCreate, messageView is null, so only the field is kept for onCreate to apply.
     */
    public void setMessage(String providedMessage) {
        message = providedMessage;
        if (messageView != null)
            messageView.setText(providedMessage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show onCreate already made the handler, so no second timeout is posted; after a
        // stop, release has nulled it and a fresh 21-second timeout starts.
        if (handler == null) {
            handler = new DelayedHandler(this);
            handler.sendEmptyMessageDelayed(101, 21 * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        release();
    }

    public void release() {
        try {
            if (animationView != null) {
                animationView.cancelAnimation();
                animationView = null;
            }
            Handler delayedHandler = handler;
            if (delayedHandler != null) {
                delayedHandler.removeCallbacksAndMessages(null);
                handler = null;
            }
            // Any exception here is printed and swallowed.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private DelayedHandler handler;

    @Override
    public void handleMsg(Message msg) {
        // Only message 101, the timeout, releases; null or other codes are ignored.
        if (msg != null && msg.what == 101) {
            release();
        }
    }
}
