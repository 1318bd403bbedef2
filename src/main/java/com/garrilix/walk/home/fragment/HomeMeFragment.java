/*
 * Hosts the "me" home tab: it inflates a root layout, builds a HomeMePresenter and adds the
 * presenter's view into it, then acts as that presenter's view and listener callback. Gold reward
 * requests arrive as EventBus MessageEvents and are turned either into a presenter report (when
 * the presenter has supplied an ad id) or into a delayed gold dialog. Presenter results come back
 * through onAdIdReceived and onGoldReceived, which update the shared pendingAdId and show a result
 * dialog. Dialogs requested after onSaveInstanceState are held in pendingGoldDialog and the
 * goldEvent* fields, then replayed from onResume.
 */
package com.garrilix.walk.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReadyChecker;
import unnamed.AppConfig;
import unnamed.DateUtil;
import unnamed.DayAtmView;
import unnamed.DialogCloseListener;
import unnamed.HomeMePresenter;
import unnamed.LogUtil;
import unnamed.MineListener;
import unnamed.Task;
import unnamed.TaskScheduler;

public class HomeMeFragment extends BaseFragment  implements  DayAtmView, MineListener {

    private LinearLayout rootLayout;
    private View rootView;
    private Activity activity;
    private HomeMePresenter presenter;
    private GoldDialogFragment goldDialogFragment;
    private ShowGoldDialogFragment showGoldDialogFragment;
    /**
     * Set true in onSaveInstanceState and cleared in onResume and onViewStateRestored; while true,
     * gold events only mark pendingGoldDialog instead of showing a dialog.
     */
    private boolean instanceStateSaved;
    private boolean pendingGoldDialog;
    /**
     * The goldEvent* fields keep the latest event so a deferred dialog can be rebuilt in onResume;
     * a second event before resume overwrites them, so only the last one is replayed.
     */
    private String goldEventType;
    private String goldEventTitle;
    private String goldEventExtra;
    private String TAG = "HomeMeFragment";
    /**
     * Filled by the presenter through onAdIdReceived and reset after a gold result; a non-empty
     * value sends "ad" events to presenter.reportEvent instead of the dialog.
     */
    private String pendingAdId;

     /**
      * Returns without showing anything when the config is missing, its switch is off, or
      * DateUtil.isOverLimit(45) is true; otherwise asks the shared interaction ad presenter to
      * show scene 10049.
      */
     private void showCpggAd() {
        AppConfigBean appConfigBean = AppConfig.appConfigBean;
        if (appConfigBean == null) {
            return;
        }
        if (!appConfigBean.isCpgg_switch()){
            return;
        }

        if (DateUtil.isOverLimit(45)) {
            return;
        }
        //显示
        InteractionAdPresenter.getInstance(activity).showForScene(activity,  10049);
    }

    public static HomeMeFragment newInstance() {
        return new HomeMeFragment();
    }

    /**
     * Requires a live activity, an added and visible fragment, and
     * AdReadyChecker.checkReadyForGold(); one GoldDialogFragment is reused and is only shown again
     * when it is not already showing.
     */
    private void showGoldDialog(String type, String title, String message) {
        LogUtil.d(TAG, "showGoldDialog isVisible = " + isVisible);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || !isVisible) {
            return;
        }
        if (!AdReadyChecker.checkReadyForGold()) {
            return;
        }
        if (goldDialogFragment == null) {
            goldDialogFragment = GoldDialogFragment.newInstance();
            goldDialogFragment.showWithParams(getChildFragmentManager(), TAG, type, goldEventTitle, MessageEvent.EVENT_CODE_1000, title, message, RefreshHomeEvent.POSITION_HOME_ME ,"我的界面弹窗");
        } else {
            if (!goldDialogFragment.isShown()) {
                goldDialogFragment.showWithParams(getChildFragmentManager(), TAG, type, goldEventTitle, MessageEvent.EVENT_CODE_1000, title, message, RefreshHomeEvent.POSITION_HOME_ME ,"我的界面弹窗");
            }
        }

        // The close listener is attached on every call, so it reads goldEventType at close time;
        // an "appInstall" event refreshes the presenter data when the dialog closes.
        goldDialogFragment.setCloseListener(new DialogCloseListener() {
            @Override
            public void onClose() {
                if ("appInstall".equals(goldEventType)) {
                    reloadData();
                }
            }
        });
    }

    /**
     * Unlike showGoldDialog this checks isDetached() rather than isVisible, so the result dialog
     * can appear while the tab is hidden; it is gated by AdReadyChecker.checkReadyForResult() and
     * reuses one ShowGoldDialogFragment.
     */
    private void showGoldResultDialog(String gold) {
        LogUtil.d(TAG, "showGoldDialog isVisible = " + isVisible);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || !isAdded() || isDetached()) {
            return;
        }
        if (!AdReadyChecker.checkReadyForResult()) {
            return;
        }
        if (showGoldDialogFragment == null) {
            showGoldDialogFragment = ShowGoldDialogFragment.newInstance();
            showGoldDialogFragment.showWithData(getChildFragmentManager(), TAG, "" + gold, RefreshHomeEvent.POSITION_HOME_ME,"我的界面弹窗");
        } else {
            if (!showGoldDialogFragment.isShown()) {
                showGoldDialogFragment.showWithData(getChildFragmentManager(), TAG, "" + gold, RefreshHomeEvent.POSITION_HOME_ME,"我的界面弹窗");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // has created the presenter; the handlers check presenter for null.
        EventBus.getDefault().register(this);
        title = "我的界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity stays null until the view is created, which is why the dialog methods test it
        // first.
        activity = getActivity();
        rootView = inflater.inflate(R.layout.home_me_fragment, container, false);
        rootLayout = rootView.findViewById(R.id.fragment_root);

        // The fragment is passed twice, once as the DayAtmView and once as the MineListener that
        // receives ad ids and gold results.
        presenter = new HomeMePresenter(activity, this, this);
        presenter.onCreate(savedInstanceState);

        View presenterView = presenter.getView();
        if (presenterView != null) {
            rootLayout.addView(presenterView);
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only flagged events with code 1057 are acted on; every non-null event is logged with its
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(final MessageEvent event) {
        if (event != null) {
            if (event.isFlag()) {
                switch (event.getCode()) {
                    case MessageEvent.EVENT_CODE_1057:
                        // Stored before the saved-state check so that onResume can replay the
                        // dialog with the same values.
                        goldEventType = event.getType();
                        goldEventTitle = event.getTitle();
                        goldEventExtra = event.getMessage();
                        if (instanceStateSaved) {
                            pendingGoldDialog = true;
                        } else {
                            if ("ad".equals(event.getType()) && pendingAdId != null && !TextUtils.isEmpty(pendingAdId)) {
                                if (null != presenter) {
                                    presenter.reportEvent(pendingAdId);
                                }
                            } else {
                                // The dialog is posted 100 ms later rather than shown inline from
                                // the event callback.
                                TaskScheduler.schedule(new Task() {
                                    @Override
                                    public void run() {
                                        showGoldDialog(event.getType(), event.getTitle(), event.getMessage());
                                    }
                                }, 100L);
                            }
                        }
                        break;
                }
            }
            LogUtil.i(TAG, "onGoldEventEvent Position = "+event.getCode());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // The presenter is stopped on pause and resumed in onResume and onResumeVisible.
            presenter.onStop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (event != null) {
            LogUtil.i(TAG, "RefreshHomeMeEvent isVisible = " + isVisible);
            // Reloads only when the event asks for a refresh, targets POSITION_HOME_ME, and this
            // tab is currently visible.
            if (event.isRefresh()&&RefreshHomeEvent.POSITION_HOME_ME==event.getPosition() && isVisible) {
                reloadData();
                LogUtil.i(TAG, "RefreshHomeMeEvent");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // Showing a dialog after state is saved risks a fragment transaction failure, so deferred
        // requests are replayed here 200 ms after resume, and the flag is cleared so the replay
        // happens once.
        instanceStateSaved = false;
        if (pendingGoldDialog) {
            TaskScheduler.schedule(new Task() {
                @Override
                public void run() {
                    showGoldDialog(goldEventType, goldEventTitle, goldEventExtra);
                }
            }, 200L);
            pendingGoldDialog = false;
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        instanceStateSaved = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        instanceStateSaved = false;
    }

    @Override
    public void onVisible() {
        LogUtil.v(TAG, "onVisible");
          if (!AdReadyChecker.checkReadyOnVisible()) {
            return;
        }
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                reloadData();
            }
        }, 300L);
        showCpggAd();
    }

    @Override
    public void onResumeVisible() {
        if (presenter != null) {
            presenter.onResume();
        }

    }

    @Override
    public void onInvisible() {
        LogUtil.v(TAG, "onInvisible");
    }

    @Override
    public void setStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }


    @Override
    public void onAdIdReceived(String adId) {
        pendingAdId = adId;
    }

    /**
     * Does nothing until onCreateView has built the presenter; otherwise refreshes with argument
     * 0.
     */
    public void reloadData() {
        if (null == presenter) {
            return;
        }

        presenter.onRefresh(0);
    }

    @Override
    public void onError(String errMsg) {
        LogUtil.d(TAG, "errMsg = " + errMsg);
    }

    /**
     * A null result is ignored; otherwise the gold amount is shown as text and pendingAdId is
     * cleared, so the next "ad" event falls through to the gold dialog path until the presenter
     * sends another id.
     */
    @Override
    public void onGoldReceived(GoldBean result, String msg) {
        if (result == null) {
            return;
        }

        int gold = result.getGold();
        showGoldResultDialog("" + gold);
        pendingAdId = "";
        LogUtil.d(TAG, "msg = " + msg + " gold = " + gold);
    }
}
