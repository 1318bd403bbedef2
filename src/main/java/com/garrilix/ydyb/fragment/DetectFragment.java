/*
 * Hosts a view produced by VideoHelper inside a FrameLayout and passes the fragment's create,
 * visible and destroy steps on to that helper. When the helper reports a reward result, a stored
 * flag, the all-ads switch and DateUtil.checkDays(5) decide the next step. Either the reward is
 * granted and a full-screen video is requested at once, or a tips dialog is shown first and its
 * close does the same. Continue events posted on EventBus lead to jumpToMainActivity, which shows
 * an interaction ad only when the stored flag is not 1.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.RewardTipsDialogFragment;
import com.garrilix.ydyb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.DateUtil;
import unnamed.DialogCloseListener;
import unnamed.RewardCallback;
import unnamed.SpHelper;
import unnamed.VideoHelper;

public class DetectFragment extends BaseFragment implements RewardCallback {

    private Activity activity;
    private VideoHelper videoHelper;

    /**
     * Read from the "IsWiFiGuide" argument in onCreateView. It decides whether loadRewardVideo
     * logs an analytics event, and it is also passed to VideoHelper.
     */
    private boolean isWiFiGuide;

    /**
     * Reports true when the activity is missing, finishing or destroyed, or the fragment is no
     * longer added or is detached. It guards every action that can run after an asynchronous
     * callback.
     */
    private boolean isActivityInvalid() {
        if (null == activity || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return true;
        }
        return false;
    }

    private void jumpToMainActivity() {
        // A missing KEY_TO_MAIN_ACTIVITY value counts as 1, which skips the ad, so no ad is shown
        // until some other code stores a different value.
        int type = SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        if (!isActivityInvalid() && type != 1) {
            InteractionAdPresenter.getInstance(activity).showForScene(activity, 1016);
        }
    }


    private void loadRewardVideo() {
        if (isWiFiGuide) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_into_wifi_detect_yd_video");
        }
        // Requests the ad with IntEvent.CODE, the same value that onContinueEvent(IntEvent) checks
        // for.
        FullScreenVideoPresenter.getInstance(activity).showAd(activity, IntEvent.CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
        if (null != event) {
            if (event.getValue() == IntEvent.CODE) {
                if (isActivityInvalid()) {
                    return;
                }
                jumpToMainActivity();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        boolean isHideStatusBar = false;
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_frame_layout, container, false);
        // Without arguments, the status bar stays visible and the Wi-Fi guide flag stays false.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isHideStatusBar = mBundle.getBoolean("hideBack", false);
            isWiFiGuide = mBundle.getBoolean("IsWiFiGuide", false);
        }
        setStatusBar();
        // The helper needs both flags from the arguments, so it is made only after they are read.
        videoHelper = new VideoHelper(activity, this, isHideStatusBar, isWiFiGuide);
        videoHelper.onCreate(savedInstanceState);
        //获取到viewer,并添加到ViewGroup中
        View adView = videoHelper.getView();
        // A null view from the helper leaves the frame empty instead of failing.
        if (null != adView) {
            rootView.addView(adView);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        // The helper is released before the EventBus unregistration and before super.onDestroy.
        if (videoHelper != null) {
            videoHelper.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //不保存子fragment的状态
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (videoHelper != null) {
            videoHelper.onVisible();
        }
    }

    @Override
    public void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.barColorTransform("#ffffff");
        immersionBar.navigationBarEnable(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    /**
     * The rewarded flag is final because the dialog's listener below captures it.
     */
    @Override
    public void onRewardResult(final boolean rewarded) {
        if (isActivityInvalid()) {
            return;
        }
        // With no stored value the flag defaults to 1, so the choice then depends only on the ad
        // switch and the day check.
        int type = SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        // When the flag is 1 and either isCloseAllAd() or checkDays(5) is true, the reward is
        // granted and the video requested at once. Any other combination goes through the tips
        // dialog first. The order within each path is the same: grant first, then request.
        if (type == 1 && AppApplication.instance.isCloseAllAd()) {
            if (rewarded) {
                if (null != videoHelper) {
                    videoHelper.onRewardGranted();
                }
            }
            loadRewardVideo();
        } else if (type == 1 && DateUtil.checkDays(5)) {
            if (rewarded) {
                if (null != videoHelper) {
                    videoHelper.onRewardGranted();
                }
            }
            loadRewardVideo();
        } else {
            RewardTipsDialogFragment dialogFragment = RewardTipsDialogFragment.newInstance();
            dialogFragment.setCallback(new DialogCloseListener() {
                @Override
                public void onClose() {
                    if (rewarded) {
                        if (null != videoHelper) {
                            videoHelper.onRewardGranted();
                        }
                    }
                    loadRewardVideo();
                }
            });
            // The dialog is shown in the child fragment manager, so it belongs to this fragment.
            dialogFragment.showWithType(getChildFragmentManager(), "showTipsDialog", 1);
        }
    }

    /**
     * Treats a CONTINUE event like the IntEvent path, ending in jumpToMainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (null != event) {
            if (event.getValue() == EventCodes.CONTINUE) {
                if (isActivityInvalid()) {
                    return;
                }
                int type = event.getType();
                jumpToMainActivity();
            }
        }
    }


}
