/*
 * Shows a centered, non-cancelable dialog with a title and styled rule text passed to
 * showWithContent. Both values are written to the instance state and read back in onCreate, so a
 * recreated fragment shows the same text when initViews fills its views. Only the close button and
 * the back key dismiss it. Showing first removes this fragment from the manager and falls back to
 * a reflective state-loss commit if the normal show throws.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

public class LuckyFlopRuleDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String KEY_TITLE = "rule_title";
    private static final String KEY_CONTENT = "rule_content";
    private Dialog dialog;
    private Activity activity;
    private boolean viewReady;
    private Spanned content;
    private String title;
    private TextView contentTv;
    private TextView titleTv;
    private ImageView closeBtn;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            CharSequence savedContent = savedInstanceState.getCharSequence(KEY_CONTENT);
            // Saved text may come back as a plain CharSequence. It is kept if already Spanned,
            // wrapped in a SpannedString otherwise, and left null when nothing was saved.
            content = savedContent instanceof Spanned ? (Spanned) savedContent
                    : savedContent == null ? null : new SpannedString(savedContent);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that onCreate reads after recreation.
        outState.putString(KEY_TITLE, title);
        outState.putCharSequence(KEY_CONTENT, content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();

        activity = this.getActivity();

        if (dialog != null && activity != null) {
            // Outside taps and cancel are both turned off, so only the close button and the
            // back-key handler below end the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;

            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        View rootView = inflater.inflate(R.layout.dialog_lucky_flop_rules, container, false);
        initViews(rootView);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses with state loss allowed but returns false, so the key is not
                // marked handled. Because the dialog is not cancelable, the default back handling
                // does not cancel it a second time.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return false;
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

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.close_btn) {
            dismissAllowingStateLoss();

        }
    }


    private void initViews(View rootView) {
        // viewReady stays true from here until onDismiss, and isReady reports it.
        viewReady = true;
        closeBtn = rootView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);

        titleTv = rootView.findViewById(R.id.titleTv);
        contentTv = rootView.findViewById(R.id.contentTv);
        // title and content come from showWithContent, or from saved state after recreation.
        titleTv.setText(title);
        contentTv.setText(content);
    }

    public static LuckyFlopRuleDialogFragment newInstance() {
        LuckyFlopRuleDialogFragment frg = new LuckyFlopRuleDialogFragment();
        Bundle bundle = new Bundle();
        frg.setArguments(bundle);
        return frg;
    }




    public boolean isReady() {
        return viewReady;
    }

    public void showWithContent(FragmentManager manager, String tag, String title, Spanned content) {
        // title and content are set before any transaction runs, so initViews can read them when
        // the view is created.
        this.title = title;
        this.content = content;
        try {
            // Any earlier add of this instance is removed in its own transaction before show adds
            // it under tag. An exception from either step, such as one thrown after state is
            // saved, sends control to the state-loss path.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            showAllowingStateLoss(manager, tag);
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Reflection sets DialogFragment's private dismissed and shown flags to what a normal
            // show leaves. A missing field is only printed, and the add below is still committed
            // with state loss allowed.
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
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
