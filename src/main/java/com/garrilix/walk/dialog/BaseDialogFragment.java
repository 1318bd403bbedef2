/*
 * Base for full-width, top-anchored dialogs that can't be cancelled, host a feed ad, and can start
 * reward videos. Subclasses supply getLayoutId and bindContent. onCreateView styles the window,
 * inflates and binds the layout, sets shown, loads the feed ad, and installs a back-key handler
 * gated by canDismiss. It then calls the onContentReady hook and gets the AdPresenter.
 * Reward-video results come back through the DayAtmView callbacks: onRewardVideoError closes on
 * the full error, and onGoldReceived is an empty hook. The shown flag is set when the view is
 * created and cleared by closeDialog and onDismiss; it decides whether the close listener fires.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.DayAtmView;
import unnamed.LogUtil;
import unnamed.DialogCloseListener;

public abstract class BaseDialogFragment extends DialogFragment implements DayAtmView {

    /**
     * Log tag; subclasses may overwrite it, as CircleLotteryDialogFragment does in bindContent.
     */
    protected String tag = "BaseDialogFragment";
    protected Activity activity;
    private AdPresenter rewardAd;

    protected ImageView closeButton;
    protected View contentView;
    protected LottieAnimationView loadingView;
    protected String adType;
    protected String adSlot;
    /**
     * True from view creation until closeDialog or onDismiss; closeDialog only notifies the
     * listener while it is true.
     */
    protected boolean shown;

    private DialogCloseListener closeListener;
    private CountDownTimer timer;
    /**
     * Starts false, so back presses are swallowed until a subclass allows dismissal.
     */
    protected boolean canDismiss;

    private void loadExpressAd(View view) {
        FrameLayout adContainer = view.findViewById(R.id.tt_express_container);
        // Layouts without the ad container skip the feed ad altogether.
        if (adContainer == null) {
            return;
        }
        // With the global ad switch on, the container becomes INVISIBLE: it is hidden but keeps
        // its space.
        if (AppApplication.instance.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        FeedAdNativeSinglePresenter feedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.getInstance(activity);
        // Passes adSlot and adType as they stand when the view is created.
        feedAdNativeSinglePresenter.setRewardParams(true, adSlot, adType);
        feedAdNativeSinglePresenter.showFeedAd(activity, adContainer);
    }

    private void cancelTimer() {
        LogUtil.d(tag,"cancelTimerOut");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        activity = getActivity();
        Window window = dialog.getWindow();
        if (activity != null && window != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Combined with width -1 (MATCH_PARENT) below, the dialog spans the full width at the
            // top of the screen.
            layoutParams.gravity = Gravity.TOP;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The decor view is also cleared so that no theme background shows around the content.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            layoutParams.width = -1;
            window.setAttributes(layoutParams);
        }
        contentView = inflater.inflate(getLayoutId(), container, false);
        bindContent(contentView);
        // Set after bindContent, so subclass binding code still sees the previous value.
        shown = true;
        loadExpressAd(contentView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (canDismiss) {
                        dismissAllowingStateLoss();
                    }
                    // Back is always consumed, so default handling never runs; it dismisses only
                    // when canDismiss is true.
                    return true;
                }
                return false;
            }
        });
        // The hook runs after binding and the key listener are in place, and before the close
        // button is made visible.
        onContentReady();
        rewardAd = AdPresenter.getInstance(activity);
        // closeButton is assigned by the subclass in bindContent; a null button is skipped.
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

    protected void onContentReady() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers dismissals that bypass closeDialog, such as the back key, so a later closeDialog
        // won't fire the listener.
        shown = false;
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        LogUtil.i(tag,"===上报模块===");
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showByReflection(manager, tag);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindContent(View view);

    protected boolean isActivityUnavailable() {
        // Callbacks use this to return early once the host activity or the fragment attachment is
        // gone.
        return activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded() || isDetached();
    }

    public boolean isRewardAdReady() {
        // False until onCreateView or requestRewardVideo has got a presenter.
        if (rewardAd != null) {
            return rewardAd.isLoadSuccess();
        } else {
            return false;
        }
    }

    protected void setCancelableOnTouchOutside(boolean canceledOnTouchOutside) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Both settings follow the one flag: true lets back and outside taps cancel, false
            // blocks both.
            dialog.setCancelable(canceledOnTouchOutside);
        }
    }

    public void setCloseListener(DialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        // Only this exact error string closes the dialog, and it closes with the listener
        // notified.
        if ("RewardVideoErrorFull".equals(errMsg)) {
            closeDialog(true);
        }
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String errMsg) {

    }

    // Marks the dialog as shown through DialogFragment's private flags and commits allowing state loss.
    public void showByReflection(FragmentManager manager, String tag) {
        try {
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * arriveTime decides whether the close listener runs; false closes silently. It runs once per
     * showing, however many close paths follow. The loading view is released before dismissal.
     */
    protected void closeDialog(boolean arriveTime) {
        if (closeListener != null && arriveTime && shown) {
            closeListener.onClose();
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingView = null;
        }
        cancelTimer();
        // The listener is notified before the animation stops and the dialog is dismissed, while
        // the dialog is still attached.
        shown = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void requestRewardVideo(RewardVideoParam param) {
        // Gets the presenter if a reward video is requested before onCreateView has run.
        if (rewardAd == null) {
            rewardAd = AdPresenter.getInstance(activity);
        }
        String taskId = param.getTaskId();
        String did = param.getDid();
        // Null or empty task id and did are sent as empty strings.
        rewardAd.setPosition(param.getPosition(), TextUtils.isEmpty(taskId) ? "" : taskId, TextUtils.isEmpty(did) ? "" : did);
        rewardAd.setListener(this);
        rewardAd.setForceShow(param.isForceShow());
        AppApplication.instance.setInitStep(0);
        // Results come back to this fragment through onRewardVideoError and onGoldReceived, since
        // it was registered as the listener above.
        rewardAd.showRewardVideo(param.getType(), activity);
    }

}
