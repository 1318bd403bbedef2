/*
 * Hosts the red envelope page, whose view is built by RedEnvelopePresenter. A NamedCountEvent with
 * a non-empty name starts a GlobRequest for that task type. On success the page shows a gold
 * dialog from the result and tells the presenter which task was loaded. Sport red packets handed
 * over by the presenter show a SportRedDialogFragment. Each dialog is one reused instance, shown
 * again only when it is not already showing. EventBus is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.garrilix.walk.plays.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.GlobBean;
import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.common.event.NamedCountEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.SportRedDialogFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import unnamed.RedEnvelopeCallback;
import unnamed.ToastUtil;
import unnamed.HttpCallback;
import unnamed.GlobRequest;
import unnamed.AdReadyChecker;
import unnamed.RedEnvelopePresenter;

public class RedEnvelopesFragment extends BaseFragment implements RedEnvelopeCallback {

    /**
     * Taken in onCreateView; checked by isInvalid before any network callback touches the UI.
     */
    private FragmentActivity activity;
    private SportRedDialogFragment sportRedDialog;
    private ShowGoldDialogFragment goldDialog;
    /**
     * Builds the page view, reports sport red packets back through onSportRedReceived and is told
     * after each successful envelope load.
     */
    private RedEnvelopePresenter redEnvelopePresenter;

    public static RedEnvelopesFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        RedEnvelopesFragment fragment = new RedEnvelopesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing while the page is invalid or AdReadyChecker refuses; an existing dialog gets
     * the new bean only if it is not on screen.
     */
    private void showSportRedDialog(HongBaoBean bean) {
        if (isPageInvalid()) return;
        boolean canshow = AdReadyChecker.canShowRewardDialog();
        if (canshow) {
            if (sportRedDialog == null) {
                sportRedDialog =  SportRedDialogFragment.newInstance();
                sportRedDialog.showWithBean(getChildFragmentManager(),"SportRedDialogFragment",bean);
            }else{
                if (!sportRedDialog.isShown()) {
                    sportRedDialog.showWithBean(getChildFragmentManager(),"SportRedDialogFragment",bean);
                }
            }
        }
    }
    /**
     * Needs both the bean and its list to be non-null; the list's gold is shown as a string, e.g.
     * 50 becomes "50".
     */
    private void showRewardDialog(GlobBean globBean) {
        if (isPageInvalid()) return;
        if (globBean == null) return;
        if (globBean.getList() == null) return;
        boolean canshow = AdReadyChecker.canShowGoldAmountDialog();
        if (canshow) {
            if (goldDialog == null) {
                goldDialog =  ShowGoldDialogFragment.newInstance();
                goldDialog.showWithData(getChildFragmentManager(),"ShowGoldDialogFragment","" + globBean.getList().getGold(),0,"红包领取界面弹窗");
            }else{
                if (!goldDialog.isShown()) {
                    goldDialog.showWithData(getChildFragmentManager(),"ShowGoldDialogFragment","" + globBean.getList().getGold(),0,"红包领取页面弹窗");
                }
            }
        }
    }
    /**
     * Network callbacks can run after the page has closed, so both onError and onSuccess return
     * early when this is true.
     */
    private boolean isInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * taskType is captured by the callback and passed to the presenter only after a non-null
     * result has been shown.
     */
    private void loadRedEnvelopes(String taskType) {
        GlobRequest redRequest = new GlobRequest(new HttpCallback<GlobBean>() {
            @Override
            public void onError(String msg, int code) {
                if (isInvalid()) return;
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(GlobBean bean, int code) {
                if (isInvalid()) return;
                if (bean == null) return;
                showRewardDialog(bean);
                if (redEnvelopePresenter != null) {
                    redEnvelopePresenter.onRedEnvelopesLoaded(taskType);
                }
            }
        });
        redRequest.execute(taskType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so events reach this fragment even before its view exists.
        EventBus.getDefault().register(this);
        title = "红包群界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        activity = getActivity();

        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.fragment_tool_red_envelopes, container, false);

        this.initImmersionBar();
        redEnvelopePresenter = new RedEnvelopePresenter(activity, this);
        redEnvelopePresenter.init(savedInstanceState);
        View view = redEnvelopePresenter.getView();
        if (view != null) {
            layout.addView(view);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        if (redEnvelopePresenter != null) {
            redEnvelopePresenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the poster's
     * call; empty or null names start no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onTaskDoneEvent(NamedCountEvent event) {
        if (event == null) return;
        String taskType = event.getName();
        if (!TextUtils.isEmpty(taskType)) {
            loadRedEnvelopes(taskType);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The presenter is created in onCreateView, so the null check covers onVisible arriving
        // before the view is built.
        if (redEnvelopePresenter != null) {
            redEnvelopePresenter.onVisible();
        }
    }

    @Override
    public void onSportRedReceived(HongBaoBean bean) {
        showSportRedDialog(bean);
    }

    @Override
    public void initImmersionBar() {
        // Sets white status and navigation bars with dark status bar icons, and the content is
        // laid out to fit the system windows.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.barColorTransform("#ffffff");
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true,0.2f);
        immersionBar.init();
    }
};
