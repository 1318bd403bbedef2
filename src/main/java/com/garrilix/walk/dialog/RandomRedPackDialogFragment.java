/*
 * Shows a centered random red-packet dialog with open and close buttons. Both buttons call the
 * matching Listener method first, then dismiss the dialog, and the open button also runs a bounce
 * animation. The dialog cannot be closed by the back key or by a tap outside. show first removes
 * any earlier instance of this fragment and falls back to forceShow if the normal show throws. The
 * shown flag is true from view creation until dismissal.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.LogUtil;

/**
 * 随机红包弹窗
 */

public class RandomRedPackDialogFragment extends DialogFragment implements View.OnClickListener  {

    private String logTag = "RandomRedPackDialogFragment";

    private View closeView;
    private Listener listener;

    private Activity activity;
    private Dialog dialog;

    /**
     * Set to true in initViews and to false on dismissal; isShown reads it.
     */
    private boolean shown;

    private CountDownTimer timeoutTimer;

    public interface Listener {

        void onOpen();

        void onClose();

    }

    private void initViews(View view) {
        // Set here, during view creation, rather than in show, so it turns true only once the view
        // actually exists.
        shown = true;

        closeView = view.findViewById(R.id.closeIv);
        View openView = view.findViewById(R.id.openIv);

        closeView.setOnClickListener(this);

        openView.setOnClickListener(this);

        closeView.setVisibility(View.VISIBLE);

        Animation buttonAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        openView.setAnimation(buttonAnim);
    }

    public static RandomRedPackDialogFragment newInstance() {
        RandomRedPackDialogFragment fragment = new RandomRedPackDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void cancelTimeout() {
        LogUtil.debug(logTag, "cancelTimerOut");
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void closeDialog() {
        cancelTimeout();
        dismissAllowingStateLoss();
        // Also set in onDismiss; setting it here makes isShown false right away, before the
        // dismissal transaction runs.
        shown = false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.openIv) {
            // The listener is called before the dismissal, so it still runs while the fragment is
            // attached.
            if (listener != null)
                listener.onOpen();
            closeDialog();
        } else if (i == R.id.closeIv) {
            if (listener != null)
                listener.onClose();
            closeDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            // With both turned off, the buttons are the only way to close the dialog.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A zero color is fully transparent, so only the inflated layout is drawn over the
            // dim.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_random_red_pack, container, false);
        initViews(view);
        // Consumes KEYCODE_BACK by returning true; every other key returns false and keeps its
        // normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按钮监听
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        break;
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
        shown = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment in its own commit first clears any earlier instance before
            // super.show adds it again.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // If the normal show throws, the dialog is still added through forceShow.
            forceShow(manager, tag);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void forceShow(FragmentManager manager, String tag) {
        try {
            // Sets the private DialogFragment flags so that the fragment counts as shown and not
            // dismissed. If a field cannot be found or set, the error is printed and the add still
            // goes ahead.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets this add go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    public boolean isShown() {
        return shown;
    }

}
