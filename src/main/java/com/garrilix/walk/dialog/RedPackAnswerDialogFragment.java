/*
 * Shows a quiz red-packet dialog at the top of the screen, with open and close controls and a gold
 * amount rendered as HTML from a string resource. Any click that reaches onClick calls the
 * matching Listener method, if there is one, and then always closes the dialog. The back key and
 * taps outside cannot close it. show and forceShow use the same remove-then-show and reflective
 * fallback as the random red-packet dialog, and shown tracks the time from view creation until
 * dismissal.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.LogUtil;

/**
 * 答题红包弹窗
 */

public class RedPackAnswerDialogFragment extends DialogFragment implements View.OnClickListener {

    private String logTag = "RandomRedPackDialogFragment";

    private Listener listener;

    private Activity activity;
    private Dialog dialog;

    private boolean shown;

    public interface Listener {
        void onOpen();

        void onClose();
    }

    private void initViews(View view) {
        // Becomes true when the view is built and false again in closeDialog and onDismiss.
        shown = true;

        // The close target is the close_layout container, and onClick checks for that same id.
        View closeView = view.findViewById(R.id.close_layout);
        View openView = view.findViewById(R.id.openIv);

        TextView goldTv = view.findViewById(R.id.moneyTv);

        closeView.setOnClickListener(this);

        openView.setOnClickListener(this);

        // The text comes from a string resource and is parsed as HTML, so markup inside the
        // resource shapes how the amount looks.
        goldTv.setText(Html.fromHtml(getString(R.string.dialog_red_packet_gold)));

        closeView.setVisibility(View.VISIBLE);

        Animation buttonAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        openView.setAnimation(buttonAnim);
    }

    public static RedPackAnswerDialogFragment newInstance() {
        RedPackAnswerDialogFragment fragment = new RedPackAnswerDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void cancelTimeout() {
        // Here this only writes a log line; this class keeps no timer.
        LogUtil.debug(logTag, "cancelTimerOut");
    }

    private void closeDialog() {
        cancelTimeout();
        dismissAllowingStateLoss();
        // Set right after the dismissal is requested, so isShown is false at once instead of
        // waiting for onDismiss.
        shown = false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.openIv) {
            if (listener != null)
                listener.onOpen();
        } else if (i == R.id.close_layout) {
            if (listener != null)
                listener.onClose();
        }
        // Runs for every click, after whichever listener method matched, so both buttons always
        // end in dismissal.
        closeDialog();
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
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the window at the top of the screen instead of centering it.
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.dialog_red_pack_answer, container, false);
        initViews(view);
        // The back key is consumed by returning true, so with setCancelable(false) only the two
        // controls can close the dialog.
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
            // Removes any earlier instance of this fragment before super.show adds it again.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            forceShow(manager, tag);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void forceShow(FragmentManager manager, String tag) {
        try {
            // Forces the private DialogFragment flags to read as shown and not dismissed, then
            // adds the fragment with a commit that is allowed after the state has been saved. A
            // failure to reach a field is only printed.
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
        transaction.commitAllowingStateLoss();
    }

    public boolean isShown() {
        return shown;
    }
}
