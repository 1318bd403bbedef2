/*
 * Shows a centered red-packet dialog whose amount row stays hidden for two seconds and which
 * closes itself after four. showWithBean stores the bean and calls show, which falls back to
 * showByReflection when a normal show throws. bindContent then binds the views and starts both
 * Lottie animations, the reveal timer and the auto-dismiss task, and onResume writes the bean's
 * amount. Clicks and the timeout report to the listener and then end in dismissSafely. isShowing
 * is set in bindContent and cleared on dismissal, which keeps the timeout from reporting or
 * closing a dialog that is already gone.
 */
package com.garrilix.walk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.LogUtil;
import unnamed.TaskScheduler;
import unnamed.Task;

/**
 * 新版红包4弹窗
 */
public class NewFourDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private FourDialogListener listener;
    private View closeView;
    private LinearLayout moneyLayout;
    private TextView moneyText;
    private CountDownTimer countDownTimer;
    /**
     * True from startTimer until cancelTimer runs, including the call from onFinish, so a repeated
     * bindContent pass does not start a second reveal timer.
     */
    private boolean timerStarted;
    private boolean isShowing;
    private String className = getClass().getName();

    public static NewFourDialogFragment newInstance()
    {
        NewFourDialogFragment fragment = new NewFourDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Queues removal of this instance before super.show adds it, so showing the same instance
        // again does not add it twice; any exception, such as commit() being refused after the
        // host saved its state, switches to showByReflection.
        try
        {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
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
            // Sets the private DialogFragment flags that show() itself sets before adding, so the
            // dialog counts as shown by this fragment; each flag is set independently and a
            // failure is only printed.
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

        // commitAllowingStateLoss lets the add go through even after the manager has saved its
        // state, where commit() would throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    CashRedFirstBean bean;

    public void showWithBean(FragmentManager manager, CashRedFirstBean bean, String tag)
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
        // getDialog() and its window are used without null checks, so the dialog must already
        // exist when bindContent runs.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        isShowing = true;
        closeView = view.findViewById(R.id.closeIv);
        moneyLayout = view.findViewById(R.id.dialog_new_four_moneylayout);
        moneyText = view.findViewById(R.id.case_dialog_new_four_money);
        closeView.setOnClickListener(this);
        LottieAnimationView l = view.findViewById(R.id.dialog_new_four_dialogLay);
        l.playAnimation();
        view.findViewById(R.id.dialog_new_four_dialogLay).setOnClickListener(this);
        LottieAnimationView bg = view.findViewById(R.id.dialog_new_four_dialogLay_Bg);
        bg.loop(true);
        bg.playAnimation();
        // startTimer returns early while closeView is null, so it has to follow the view lookups
        // above.
        startTimer();
        scheduleAutoDismiss();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_new_four;
    }

    private void startTimer() {
        if (closeView==null || timerStarted) return;
        cancelTimer();
        timerStarted = true;
        // Hidden now and made visible in onFinish two seconds later; the one-second ticks do
        // nothing, so only the finish matters.
        moneyLayout.setVisibility(View.INVISIBLE);
        countDownTimer = new CountDownTimer(2000L,1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if (moneyLayout!=null) {
                    moneyLayout.setVisibility(View.VISIBLE);
                }
                // Also resets timerStarted, since cancelTimer clears it.
                cancelTimer();
            }
        }.start();
    }

    private void cancelTimer() {
        LogUtil.d(className, "cancelTimerOut");
        timerStarted = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void scheduleAutoDismiss() {
        // After 4000 ms the task reports onClose and dismisses, unless a click or another
        // dismissal has already set isShowing to false; this way a close is reported only once.
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                if (!isShowing) return;
                if (listener!=null) {
                    listener.onClose();
                }
                dismissSafely();
            }
        }, 4000L);
    }

    private void dismissSafely() {
        try {
            // Any exception from dismissing is printed and swallowed, and isShowing is cleared
            // either way.
            cancelTimer();
            dismissAllowingStateLoss();
        }catch (Exception e) {
            e.printStackTrace();
        }
        isShowing = false;
    }

    public interface FourDialogListener {
        void onOpen();
        void onClose();
    }

    public void setListener(FourDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // The open id reports onOpen, and the close view or the Lottie view reports onClose;
        // whatever the id, the click then ends in dismissSafely.
        int id = v.getId();
        if(id == R.id.openIv){
            if(listener!=null){
                listener.onOpen();
            }
        }else if(id == R.id.closeIv || id == R.id.dialog_new_four_dialogLay){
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
        // Covers closes that bypass dismissSafely, such as the dialog being cancelled, so the
        // pending timeout finds the dialog closed.
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Formats to two decimals in the default locale, so 1.5 becomes "1.50"; moneyText must
        // already have been bound by bindContent.
        if (bean != null) {
            moneyText.setText(String.format("%.2f", Double.valueOf(bean.getMoney())));
        }
    }
}
