/*
 * Hosts a view produced by ToolVideoHelper inside a FrameLayout and passes the fragment's create,
 * visible and destroy steps on to that helper. Reward results follow the same rule as in
 * DetectFragment. When the stored KEY_TO_MAIN_ACTIVITY flag is 1 and either all ads are closed or
 * DateUtil.checkDays(5) holds, the reward is granted and a full-screen video is requested straight
 * away. Otherwise a tips dialog appears and its close runs those steps. The fragment registers
 * with EventBus when its view is created and unregisters in onDestroy.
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
import unnamed.ToolVideoHelper;

public class DetectToolFragment extends BaseFragment implements RewardCallback {

    private boolean isWiFiGuide;
    private Activity activity;

    private ToolVideoHelper toolHelper;

    /**
     * True when the activity is missing, finishing or destroyed, or the fragment is not added or
     * is detached. Reward and continue callbacks stop when it holds.
     */
    private boolean isActivityInvalid() {
        return null == activity || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * The analytics event is sent only for the Wi-Fi guide case. The video is requested with
     * IntEvent.CODE in every case.
     */
    private void loadRewardVideo() {
        if (isWiFiGuide) {
            Analytics.getInstance().onEvent(AppApplication.instance, "count_into_wifi_detect_yd_video");
        }
        FullScreenVideoPresenter.getInstance(activity).showAd(activity, IntEvent.CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
        if (null == event) {
            return;
        }
        if (event.getValue() != IntEvent.CODE) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title field inherited from BaseFragment.
        title = "工具版安全检测界面";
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
        // Both flags keep their defaults of false when no arguments were given.
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            isHideStatusBar = mBundle.getBoolean("hideBack", false);
            isWiFiGuide = mBundle.getBoolean("IsWiFiGuide", false);
        }
        setStatusBar();
        // Made after the arguments are read, because the helper takes both flags.
        toolHelper = new ToolVideoHelper(activity, this, isHideStatusBar, isWiFiGuide);
        toolHelper.onCreate(savedInstanceState);
        //获取到viewer,并添加到ViewGroup中
        View toolView = toolHelper.getView();
        // A null view from the helper leaves the frame empty.
        if (null != toolView) {
            rootView.addView(toolView);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Releases the helper before unregistering from EventBus, and only then calls
        // super.onDestroy.
        if (null != toolHelper) {
            toolHelper.onDestroy();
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
        if (null != toolHelper) {
            toolHelper.onVisible();
        }
    }

    @Override
    public void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.barColorTransform("#ffffff");
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }


    /**
     * rewarded is final so the dialog's close listener can use it.
     */
    @Override
    public void onRewardResult(final boolean rewarded) {
        if (isActivityInvalid()) {
            return;
        }
        // A missing value reads as 1. For example, a fresh install where isCloseAllAd() is false
        // and checkDays(5) is true takes the second branch.
        int type = SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        if (type == 1 && AppApplication.instance.isCloseAllAd()) {
            if (rewarded) {
                if (null != toolHelper) {
                    toolHelper.onRewardGranted();
                }
            }
            loadRewardVideo();
        } else if (type == 1 && DateUtil.checkDays(5)) {
            if (rewarded) {
                if (null != toolHelper) {
                    toolHelper.onRewardGranted();
                }
            }
            loadRewardVideo();
        } else {
            // The dialog's close is the only route to granting the reward and loading the video in
            // this branch.
            RewardTipsDialogFragment dialogFragment = RewardTipsDialogFragment.newInstance();
            dialogFragment.setCallback(new DialogCloseListener() {
                @Override
                public void onClose() {
                    if (rewarded) {
                        if (null != toolHelper) {
                            toolHelper.onRewardGranted();
                        }
                    }
                    loadRewardVideo();
                }
            });
            dialogFragment.showWithType(getChildFragmentManager(), "showTipsDialog", 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (null == event) {
            return;
        }
        if (event.getValue() != EventCodes.CONTINUE) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }

        int value = event.getType();


    }
}
