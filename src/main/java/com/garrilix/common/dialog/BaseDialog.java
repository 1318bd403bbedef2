/*
 * A Dialog base that attaches to the topmost Activity, gets a transparent window background, and
 * applies a content view passed in before creation. Key presses reach Dialog's default handling
 * only when the constructor's flag is true.
 */
package com.garrilix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.garrilix.common.R;

public class BaseDialog extends Dialog {

    private View contentView = null;

    boolean cancelable;

    public BaseDialog(Context context, boolean canBeCanceled) {
        // The root Activity is found in a static helper because super must run first; a
        // non-Activity context makes the cast throw ClassCastException.
        super(getRootActivity(context));
        cancelable = canBeCanceled;
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    private static Context getRootActivity(Context context) {
        Activity activity = (Activity) context;
        // Climbs through embedded child activities recursively until it reaches one without a
        // parent.
        if (activity.isChild()) {
            return (Activity) getRootActivity(activity.getParent());
        } else {
            return activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // onCreate runs once, on first show, so setCustomView only takes effect if it is
            // called before then.
            if (contentView != null) {
                setContentView(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When false, every key, Back included, is reported unhandled and never tracked, so Back
        // cannot cancel the dialog.
        if (cancelable)
            return super.onKeyDown(keyCode, event);
        else
            return false;
    }

    public void setCustomView(View view) {
        contentView = view;
    }

}
