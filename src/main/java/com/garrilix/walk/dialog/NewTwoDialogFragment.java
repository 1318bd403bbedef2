/*
 * Shows a red-packet dialog with an open button, a close view and a tip that also closes, and
 * fills in the number of video packets from the bean. showWithBean stores the bean and calls show,
 * which falls back to showByReflection when a normal show throws. bindContent binds the views and
 * click handlers and starts a shake on the money icon, and onResume writes the count. The open
 * button reports onOpen, the close view or the tip reports onClose, and each click then dismisses.
 */
package com.garrilix.walk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.LogUtil;

/**
 * 新版红包2弹窗
 */
public class NewTwoDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TwoDialogListener listener;
    private View closeView;
    TextView openButton;
    private ImageView moneyIcon;
    TextView tipText;
    TextView videoNumText;
    private CountDownTimer countDownTimer;
    private boolean isShowing;
    private String className = getClass().getName();

    public static NewTwoDialogFragment newInstance()
    {
        NewTwoDialogFragment fragment = new NewTwoDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        try
        {
            // The removal is committed before super.show adds this instance, so showing it again
            // does not add it twice; an exception, such as a commit refused after state was saved,
            // falls back to showByReflection.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, tag);
        }
        catch (Exception e)
        {
            showByReflection(manager, tag);
        }
    }

    CashRedPageBean bean;

    public void showWithBean(FragmentManager manager, CashRedPageBean bean, String tag)
    {
        this.bean = bean;
        show(manager, tag);
    }

    @Override
    public void showByReflection(FragmentManager manager, String tag)
    {
        try
        {
            // Sets the flags that DialogFragment.show() sets before its own add; a failed lookup
            // is only printed.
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

        // commitAllowingStateLoss goes through even where commit() would throw because state was
        // already saved.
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
        isShowing = true;
        closeView = view.findViewById(R.id.closeIv);
        openButton = view.findViewById(R.id.openIv);
        tipText = view.findViewById(R.id.dialog_new_two_tip);
        moneyIcon = view.findViewById(R.id.dialog_new_two_tip_money);
        videoNumText = view.findViewById(R.id.dialog_new_two_video_num);
        closeView.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // A tap on the tip counts as closing, not opening.
        tipText.setOnClickListener(this);
        closeView.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(getContext(),R.anim.dialog_double_btn_anim);
        moneyIcon.setAnimation(shake);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_new_two;
    }

    private void cancelTimer() {
        LogUtil.d(className, "cancelTimerOut");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clears isShowing at once; onDismiss clears it again when the dialog actually closes.
     */
    private void dismissSafely() {
        cancelTimer();
        dismissAllowingStateLoss();
        isShowing = false;
    }

    public interface TwoDialogListener {
        void onOpen();
        void onClose();
    }

    public void setListener(TwoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if(id == R.id.openIv){
            if(listener!=null){
                listener.onOpen();
            }
        }else if(id == R.id.closeIv || id == R.id.dialog_new_two_tip){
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
        // Covers closes that skip dismissSafely, such as the dialog being cancelled.
        isShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a bean, the count text stays as the layout sets it; otherwise String.valueOf
        // prints the number as it is, so 3 becomes "3".
        if (bean != null) {
            videoNumText.setText(String.valueOf(bean.getVideo_red_num()));
        }
    }
}
