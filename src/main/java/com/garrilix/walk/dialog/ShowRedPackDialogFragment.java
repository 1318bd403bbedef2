/*
 * Shows a non-cancelable cash red-packet dialog built from a RedPackageBean: the amount gained,
 * the current balance and the amount still needed before withdrawal. showWithData stores the bean
 * and then shows. onCreateView styles the window, inflates the layout and fills it through
 * setupViews. The close icon, the close text and the back key all go through dismissDialog, which
 * notifies the DialogCloseListener first. showing tracks visibility, and show falls back to a
 * reflection-based add when a normal show throws.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.DialogCloseListener;
import unnamed.MoneyFormatter;

public class ShowRedPackDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    /**
     * Must be set before the view is created; if it is null, setupViews leaves the layout unfilled
     * and unwired and showing stays false.
     */
    private RedPackageBean redPackBean;
    private boolean showing;
    private DialogCloseListener listener;

    private void setupViews(View view) {
        // Returning early means the close controls get no listener, which leaves the back key as
        // the way out.
        if (redPackBean == null) {
            return;
        }

        showing = true;

        ImageView closeIcon = (ImageView) view.findViewById(R.id.closeIv);
        TextView closeText = (TextView) view.findViewById(R.id.closeTv);
        TextView cashText = (TextView) view.findViewById(R.id.cashTv);
        TextView balanceText = (TextView) view.findViewById(R.id.balanceTv);
        TextView diffText = (TextView) view.findViewById(R.id.targetMoneyTv);

        closeIcon.setOnClickListener(this);
        closeText.setOnClickListener(this);
        // All three amounts go through MoneyFormatter; the cash line gets a plus sign, and the
        // other two are wrapped in fixed labels.
        cashText.setText("+" + MoneyFormatter.format(redPackBean.getRed()));
        balanceText.setText("余额：" + MoneyFormatter.format(redPackBean.getBalance()));
        diffText.setText("再赚" + MoneyFormatter.format(redPackBean.getDifference()) + "即可提现");
    }

    public static ShowRedPackDialogFragment newInstance() {
        ShowRedPackDialogFragment f = new ShowRedPackDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv || id == R.id.closeTv) {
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
        // Touches outside and the default cancel are turned off, so only the close controls and
        // the back-key listener below can dismiss the dialog.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        View view = inflater.inflate(R.layout.dialog_cash_red_pack, container, false);
        setupViews(view);
        // The key listener still gets the back key while the dialog is not cancelable; consuming
        // it and calling dismissDialog ensures the close listener is notified.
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Keeps isShowing accurate for dismissals that do not pass through dismissDialog.
        showing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // commit() throws IllegalStateException after the host has saved its state, and the
            // catch then retries through showWithReflection.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showWithReflection(manager, tag);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void showWithData(FragmentManager manager, String tag, RedPackageBean bean) {
        redPackBean = bean;
        // Goes through the overridden show, so the remove-then-show and the reflection fallback
        // both apply.
        show(manager, tag);
    }

    public void showWithReflection(FragmentManager manager, String tag) {
        try {

            // Sets the same private flags that DialogFragment.show sets before adding; a missing
            // field is only printed, and the add below runs anyway.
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
        // Allows the add after state was saved; the transaction can be lost if that state is
        // restored.
        ft.commitAllowingStateLoss();
    }

    public void dismissDialog() {
        // The listener fires before dismissal, even if dismissal then throws; showing is cleared
        // last.
        if (listener != null) {
            listener.onDialogClose();
        }
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    public void setListener(DialogCloseListener callback) {
        this.listener = callback;
    }
}
