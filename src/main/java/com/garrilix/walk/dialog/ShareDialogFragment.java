/*
 * Shows a top-anchored, dimmed share dialog whose single button pulses without end; tapping the
 * button fires the registered ConfirmCallback and then dismisses. onCreateView styles the dialog
 * window, inflates the layout, starts the pulse through setupViews and sends the back key to
 * dismissDialog, and onDestroyView stops the animation. The showing flag is set when the views are
 * built and cleared by dismissDialog or onDismiss. show falls back to a reflection-based add that
 * tolerates state loss when a normal show throws.
 */
package com.garrilix.walk.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.ConfirmCallback;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    private ConfirmCallback listener;
    private ImageView shareButton;
    /**
     * True from view setup until dismissal; read through isShowing.
     */
    private boolean showing;
    /**
     * Kept so onDestroyView can cancel the pulse, which repeats indefinitely.
     */
    private AnimatorSet animatorSet;

    private void setupViews(View view) {
        showing = true;
        shareButton = (ImageView) view.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);
        animatorSet = new AnimatorSet();
        // Each axis runs 1.0 to 0.95 to 1.05, and REVERSE repetition then runs it back, so the
        // button shrinks slightly, overshoots and returns, over and over.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shareButton, "scaleX", 1.0f, 0.95f, 1.05f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shareButton, "scaleY", 1.0f, 0.95f, 1.05f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The 2000 ms duration is set on the AnimatorSet, so it applies to both child animators
        // and keeps the X and Y scales in step.
        animatorSet.setDuration(2000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    public static ShareDialogFragment newInstance() {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismissal, while the fragment is still attached; with a null
        // listener the click only dismisses.
        if (v.getId() == R.id.share_btn) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissDialog();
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
        // Window styling is skipped when there is no dialog or no host activity.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the dialog to the top of the screen; the transparent background set below
            // lets the layout's own shape show over the 0.85 dim.
            params.gravity = Gravity.TOP;
            window.setDimAmount(0.85f);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        View view = inflater.inflate(R.layout.dialog_share_layout, container, false);
        setupViews(view);
        // Returning true consumes the back key so the default cancel does not also run;
        // dismissDialog handles it and clears showing.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The set repeats indefinitely, so it must be cancelled when the view goes away; nulling
        // it makes a second call do nothing.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that bypass dismissDialog, such as a touch outside, so isShowing stays
        // accurate.
        showing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again. commit() throws
            // IllegalStateException once the host state is saved, which sends control to the
            // reflection fallback.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showWithReflection(manager, tag);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void showWithReflection(FragmentManager manager, String tag) {
        try {

            // DialogFragment.show sets these two private flags before adding the fragment, and
            // setting them here does the same so the add below acts as a shown dialog. A missing
            // field is only printed, and the add still runs.
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through after the host saved its state, but the
        // transaction can be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * showing is cleared before dismissing, and any exception from dismissAllowingStateLoss is
     * printed and swallowed, so callers never see it.
     */
    public void dismissDialog() {
        showing = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }
}
