/*
 * Shows a help dialog aligned to the top of a transparent window. It closes on an outside tap, the
 * back key, or either of its two buttons. The buttons also notify the DialogCloseListener if one
 * has been set. viewReady is true from view creation until dismissal and is exposed through
 * isReady. show removes this fragment first and, if the normal show throws, falls back to a
 * reflective variant that commits with state loss allowed.
 */
package com.garrilix.walk.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.DialogCloseListener;

public class HelpDialogFragment extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private boolean viewReady;
    private DialogCloseListener listener;
    private TextView confirmBtn;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();

        activity = this.getActivity();

        // Window settings apply only when both the dialog and the activity exist. A ColorDrawable
        // of color 0 is fully transparent, so only the layout's own background shows.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.TOP;

            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        View rootView = inflater.inflate(R.layout.help_dialog_layout, container, false);
        initViews(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog and returns true, so the default cancel handling does not
                // run as well. The listener is not called on this path.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissSafely();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        viewReady = false;
    }

    /**
     * dismissAllowingStateLoss still works after the activity has saved its state, where a plain
     * dismiss would throw.
     */
    private void dismissSafely() {
        dismissAllowingStateLoss();
        viewReady = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both buttons behave the same way: the dialog is closed first, then the listener is
        // notified.
        if (viewId == R.id.closeIv || viewId == R.id.confirm_btn) {
            dismissSafely();
            if (listener != null) {
                listener.onClose();
            }
        }
    }


    private void initViews(View rootView) {
        viewReady = true;
        confirmBtn = rootView.findViewById(R.id.confirm_btn);
        rootView.findViewById(R.id.closeIv).setOnClickListener(this);

        confirmBtn.setOnClickListener(this);
    }

    public static HelpDialogFragment newInstance() {
        HelpDialogFragment frg = new HelpDialogFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Any earlier add of this instance is removed in its own transaction before show adds it
        // under tag. An exception from either commit, such as one thrown after state is saved,
        // sends control to the state-loss path.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            showAllowingStateLoss(manager, tag);
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Reflection sets DialogFragment's private flags to what a normal show leaves: not
            // dismissed, and shown by this call. A missing field is only printed, and the add
            // below still goes ahead.
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the add go through after onSaveInstanceState, though it is
        // lost if the activity is later restored from that state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public boolean isReady() {
        return viewReady;
    }
}
