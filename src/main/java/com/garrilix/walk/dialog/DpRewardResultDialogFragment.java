/*
 * Shows a dimmed reward-result dialog pinned to the top of the screen, filled from a DpRewardData.
 * Callers pass the data through showWithData, which stores it and then calls show. onCreateView
 * styles the window, inflates the layout and calls initViews, which writes the coin and title text
 * from that data. The OK button and the back key both end in dismissSafely. show first removes
 * this fragment and then shows it the usual way; if either step throws, showWithReflection adds
 * the fragment directly.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

public class DpRewardResultDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView okButton;
    /**
     * Set by showWithData before showing. While it is null, initViews leaves the layout's own
     * texts untouched.
     */
    private DpRewardData rewardData;
    /**
     * Cached from getDialog() in onCreateView. hideTitleDivider returns early while it is still
     * null.
     */
    private Dialog dialog;
    private Activity activity;
    private TextView titleView;
    private TextView descriptionView;
    private TextView coinView;


    /**
     * Finds the platform title divider by its resource name and makes it transparent. Any
     * exception on the way, such as a missing divider, is caught and only printed, so styling
     * carries on.
     */
    private void hideTitleDivider() {
        if (dialog == null) {
            return;
        }
        try {
            Context context = dialog.getContext();
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            dialog.findViewById(dividerId).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {
        hideTitleDivider();
        okButton = view.findViewById(R.id.ok_btn);
        TextView tvMoney = view.findViewById(R.id.money_tv);
        coinView = view.findViewById(R.id.coin_tv);
        titleView = view.findViewById(R.id.titleTv);
        descriptionView = view.findViewById(R.id.desTv);
        okButton.setOnClickListener(this);
        if (rewardData != null) {
            // A gold value of exactly "0" with non-empty tips switches to the tips layout: the
            // description is hidden, the tips become the title and the coin line reads "+0". In
            // every other case the description stays visible, and "+<gold>" is written only when
            // gold is non-empty, so gold "50" gives "+50".
            if ("0".equals(rewardData.getGold()) && !TextUtils.isEmpty(rewardData.getTips())) {
                descriptionView.setVisibility(View.GONE);
                titleView.setText(rewardData.getTips());
                coinView.setText("+" + rewardData.getGold());
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(rewardData.getGold())) {
                    coinView.setText("+" + rewardData.getGold());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ok_btn) {
            dismissSafely();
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
        // The window is styled only when both the dialog and the activity are present: it is
        // anchored to the top, dimmed by 0.85, and given a transparent background so the layout's
        // own shape shows.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.TOP;
            win.setDimAmount(0.85f);
            win.setAttributes(params);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_dp_reward_result_layout, container, false);
        initViews(view);
        // The back key is consumed and sent to dismissSafely instead of the default cancel.
        // Returning true stops further handling of the key, while other keys return false and fall
        // through.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissSafely();
                return true;
            }
            return false;
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //先移除自身再显示，出现异常时改用反射方式添加
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception from the remove commit or from super.show is handled by the reflection
            // path. One example is the IllegalStateException that a commit throws after the host
            // has saved its state.
            showWithReflection(manager, tag);
        }
    }

    public void showWithData(FragmentManager manager, String tag, DpRewardData rewardData) {
        // Assigned before show so initViews in onCreateView finds it.
        this.rewardData = rewardData;
        show(manager, tag);
    }

    /**
     * 防止dialog fragment状态异常
     */
    public void dismissSafely() {
        try {
            // Lets the dismissal go ahead even after the host has saved its state. Any other
            // exception is only printed, and the dialog then stays as it is.
            dismissAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 用反射方式解决fragment状态异常
     */
    public void showWithReflection(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private flags mDismissed to false and mShownByMe to true,
            // which are the values show itself sets before adding the fragment. Each field lookup
            // fails on its own and is only printed, so the add below runs in every case.
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // The fragment is added without a container because the dialog supplies its own window.
        // The commit allows state loss, so it does not throw after the host has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
