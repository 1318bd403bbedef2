/*
 * Shows a red-packet dialog with a progress bar that fills toward a target. The bar animates to
 * the share of the target the user already holds and is labelled with the amount still missing.
 * showWithBean must store the bean before show, because bindContent calls initData, which reads
 * the bean to drive the animation and the tip texts; show falls back to showByReflection when a
 * normal show throws. The bottom button reports onOpen, the close view reports onClose, and each
 * click then dismisses.
 */
package com.garrilix.walk.dialog;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;
import com.garrilix.walk.widget.WithdrawalProgressBar;

import java.lang.reflect.Field;

import unnamed.LogUtil;

/**
 * 新版红包3弹窗
 */
public class NewThreeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ThreeDialogListener listener;
    private View closeView;
    private LinearLayout bottomButton;
    private WithdrawalProgressBar progressBar;
    private TextView tipText;
    private CountDownTimer countDownTimer;
    private boolean isShowing;
    private String className = getClass().getName();

    public static NewThreeDialogFragment newInstance()
    {
        NewThreeDialogFragment fragment = new NewThreeDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        try
        {
            // The removal queued ahead of the add in super.show stops the same instance being
            // added twice; any exception hands over to showByReflection, whose
            // commitAllowingStateLoss still works after state was saved.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        }
        catch (Exception e)
        {
            showByReflection(manager, tag);
        }
    }

    @Override
    public void showByReflection(FragmentManager manager, String tag)
    {
        try
        {
            // Sets the DialogFragment flags that show() would set; a failed lookup is printed, and
            // the add below still happens.
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        }
        catch (NoSuchFieldException | IllegalAccessException e)
        {
            e.printStackTrace();
        }
        try
        {
            Field field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        }
        catch (NoSuchFieldException | IllegalAccessException e)
        {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private CashRedPageBean bean;

    public void showWithBean(FragmentManager manager, CashRedPageBean bean, String tag)
    {
        this.bean = bean;
        show(manager, tag);
    }

    @Override
    public boolean isShown()
    {
        return isShowing;
    }

    @Override
    protected void bindContent(View view)
    {
        isShowing = true;
        closeView = view.findViewById(R.id.closeIv);
        progressBar = view.findViewById(R.id.dialog_new_three_progress);
        tipText = view.findViewById(R.id.dialog_new_three_tip);
        bottomButton = view.findViewById(R.id.case_three_btn_bottom);
        closeView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        // initData writes to progressBar and tipText, so it must run after both are bound.
        initData();
        closeView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Without a bean, for example when show is called directly, the bar and the texts keep
        // their layout defaults.
        if (bean==null) {
            return;
        }
        double userMoneyInYuan = GoldUtils.normalizeMoney(bean.getUser_money());
        // A sum of zero or below is skipped, which keeps the division below from dividing by zero;
        // in that case neither the animation nor the texts are set.
        if (userMoneyInYuan + bean.getDiff_money() > 0) {
            // This is the share already held: normalized user money 6 with diff 4 gives 6 / 10 =
            // 0.6. The value is not clamped, so 6 with a diff of -2 gives 1.5.
            float progress = (float) (userMoneyInYuan / (userMoneyInYuan + bean.getDiff_money()));
            ValueAnimator animator = new ValueAnimator();
            // Animates from 0 up to the share over 500 ms, and every frame is passed to
            // updateProgress.
            animator.setFloatValues(0, progress);
            animator.addUpdateListener(this::updateProgress);
            animator.setDuration(500);
            animator.start();
            // The bar label shows diff money with two decimals, so 4 becomes "4.00".
            progressBar.setTipText(String.format("%.2f",Double.valueOf(bean.getDiff_money())));
            // The fixed prefix is followed by the count of remaining video packets.
            tipText.setText("继续赚钱X" + bean.getVideo_red_num());
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_new_three;
    }

    private void cancelTimer() {
        LogUtil.d(className, "cancelTimerOut");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void dismissSafely() {
        cancelTimer();
        dismissAllowingStateLoss();
        isShowing = false;
    }

    public interface ThreeDialogListener {
        void onOpen();
        void onClose();
    }

    public void setListener(ThreeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.case_three_btn_bottom){
            if(listener!=null){
                listener.onOpen();
            }
        }else if(id == R.id.closeIv ){
            if(listener!=null){
                listener.onClose();
            }
        }
        // Every click, including one on an id outside both branches, ends in dismissSafely.
        dismissSafely();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that skip dismissSafely, such as the dialog being cancelled.
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateProgress(ValueAnimator animation) {
        // The cast holds because setFloatValues makes every animated value a Float.
        float fraction = (Float) animation.getAnimatedValue();
        progressBar.setProgressNum(fraction);
    }
}
