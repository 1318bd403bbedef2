/*
 * Shows a full-screen, dimmed red-packet dialog with the user's balance, the amount just earned
 * and the amount still missing, and offers a choice to go on or back out. showWithBean stores the
 * bean and shows the dialog under its class name, and show falls back to showByReflection when a
 * normal show throws. bindContent binds the views and click handlers and starts the looping
 * background and the shake on the tip layout. onResume fills in the amounts and, when no video
 * packets remain, replaces the tip button with the back layout. Each click reports onOpen or
 * onClose to the listener and then dismisses.
 */
package com.garrilix.walk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.LogUtil;

/**
 * 新版红包1弹窗
 */
public class NewOneDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private OneDialogListener listener;
    private View closeView;
    private TextView moneyText;
    private TextView getMoneyText;
    private TextView diffMoneyText;
    private LinearLayout tipButton;
    private LinearLayout tipLayout;
    private LinearLayout tipBackLayout;
    private CountDownTimer countDownTimer;
    private boolean isShowing;
    private String className = getClass().getName();

    public static NewOneDialogFragment newInstance()
    {
        NewOneDialogFragment fragment = new NewOneDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title and the full-screen style; bindContent also stretches the window to match
        // its parent in both directions.
        setStyle(STYLE_NO_TITLE,R.style.DialogFullScreen);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        try
        {
            // Removal is queued ahead of the add in super.show, so showing this instance again
            // does not add it twice. On any exception, such as a commit refused after state was
            // saved, showByReflection adds the dialog with commitAllowingStateLoss instead.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        }
        catch (Exception e)
        {
            showByReflection(manager, tag);
        }
    }

    CashRedVideoSignBean bean;

    /**
     * The dialog is always added under its class name. The tag argument is not passed on, so
     * lookups by tag must use the class name.
     */
    public void showWithBean(FragmentManager manager, CashRedVideoSignBean bean, String tag)
    {
        this.bean = bean;
        show(manager, className);
    }

    @Override
    public void showByReflection(FragmentManager manager, String tag)
    {
        try
        {
            // Sets the DialogFragment flags that show() sets before adding; each lookup fails
            // independently and only prints its error.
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

        // Unlike commit(), this does not throw after the manager has saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isShown()
    {
        return isShowing;
    }

    @Override
    protected void bindContent(View view)
    {

        // The dialog and its window are checked for null, so a missing window only skips the
        // sizing and the 0.7 dim.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setDimAmount(0.7f);
                window.setAttributes(layoutParams);
            }
        }
        isShowing = true;
        closeView = view.findViewById(R.id.closeIv);
        moneyText = view.findViewById(R.id.dialog_new_one_money);
        tipBackLayout = view.findViewById(R.id.dialog_new_one_tip_b_back);
        getMoneyText = view.findViewById(R.id.dialog_new_one_getmoney);
        diffMoneyText = view.findViewById(R.id.dialog_new_one_money_b);
        tipButton = view.findViewById(R.id.dialog_new_one_tip_b);
        tipLayout = view.findViewById(R.id.dialog_new_one_tip_b_layout);
        closeView.setOnClickListener(this);
        view.findViewById(R.id.dialog_new_one_tip_b).setOnClickListener(this);
        view.findViewById(R.id.dialog_new_one_tip_b_back).setOnClickListener(this);
        LottieAnimationView bg = view.findViewById(R.id.dialog_new_one_dialogLay_Bg);
        bg.loop(true);
        bg.playAnimation();
        closeView.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(getContext(),R.anim.dialog_double_btn_anim);
        tipLayout.setAnimation(shake);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_new_one;
    }

    private void cancelTimer() {
        // Logs, then cancels and drops any timer that is held; when countDownTimer is null, only
        // the log line runs.
        LogUtil.d(className, "cancelTimerOut");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clears isShowing right after asking for a dismissal that is allowed even after state was
     * saved.
     */
    private void dismissSafely() {
        cancelTimer();
        dismissAllowingStateLoss();
        isShowing = false;
    }

    public interface OneDialogListener {
        void onOpen();
        void onClose();
    }

    public void setListener(OneDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // The tip button reports onOpen, and the close view or the back layout reports onClose; in
        // every case the click then dismisses.
        int id = v.getId();
        if(id == R.id.dialog_new_one_tip_b){
            if(listener!=null){
                listener.onOpen();
            }
        }else if(id == R.id.closeIv || R.id.dialog_new_one_tip_b_back == id){
            if(listener!=null){
                listener.onClose();
            }
        }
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
        // Keeps isShowing false when the dialog closes without dismissSafely, for example when it
        // is cancelled.
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the text views bound in bindContent; without a bean, the layout's own texts
        // stay. Each amount is formatted to two decimals in the default locale, so user money 3,
        // money 0.5 and diff 1.2 show "3.00", "0.50" and "1.20".
        if (bean != null) {
            moneyText.setText(String.format("%.2f", Double.valueOf(bean.getUser_money())));
            getMoneyText.setText(String.format("%.2f", Double.valueOf(bean.getMoney())));
            diffMoneyText.setText(String.format("%.2f", Double.valueOf(bean.getDiff_money())));
            // With zero or fewer video packets left, the button that reports onOpen is hidden and
            // the back layout, which reports onClose, is shown; a positive count leaves both as
            // the layout sets them.
            if (bean.getVideo_red_num() <= 0) {
                tipButton.setVisibility(View.GONE);
                tipBackLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
