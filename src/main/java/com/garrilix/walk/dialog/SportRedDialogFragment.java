package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.RewardPresenter;
import unnamed.SpHelper;
import unnamed.UserManager;

/**
 * A red packet from the group chat. "开" claims its gold from the backend (the packet's id is the
 * task), credits it and marks the packet opened; an opened packet only closes.
 */
public class SportRedDialogFragment extends BaseDialogFragment {
    private HongBaoBean bean;
    private TextView goldTv;
    private TextView openTv;

    public static SportRedDialogFragment newInstance() {
        SportRedDialogFragment fragment = new SportRedDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void showWithBean(FragmentManager manager, String tag, HongBaoBean bean) {
        this.bean = bean;
        show(manager, tag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sport_red;
    }

    @Override
    protected void bindContent(View view) {
        tag = "SportRedDialogFragment";
        goldTv = view.findViewById(R.id.goldTv);
        openTv = view.findViewById(R.id.openIv);
        closeButton = view.findViewById(R.id.closeIv);
        closeButton.setOnClickListener(v -> closeDialog(true));
        if (bean == null || bean.isDone()) {
            goldTv.setText("红包已领取");
            openTv.setText("知道了");
            openTv.setOnClickListener(v -> closeDialog(true));
        } else {
            openTv.setText("开");
            openTv.setOnClickListener(v -> {
                openTv.setEnabled(false);
                new RewardPresenter(this).load(UserManager.getInstance().getUserId(), "hongbao", "local", "chat", bean.getHongbao_id(), "");
            });
        }
    }

    @Override
    public void onGoldReceived(GoldBean goldBean, String msg) {
        if (isActivityUnavailable() || !shown || goldBean == null) {
            return;
        }
        bean.setDone(true);
        int gold = GoldUtils.parseGold(SpHelper.INSTANCE.getString("KEY_USER_GOLD", "0")) + goldBean.getGold();
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(gold));
        EventBus.getDefault().post(new GoldUpdateEvent());
        goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, String.valueOf(goldBean.getGold()))));
        openTv.setText("开心收下");
        openTv.setEnabled(true);
        openTv.setOnClickListener(v -> closeDialog(true));
    }

    @Override
    public void onRewardVideoError(String errMsg) {
        if (isActivityUnavailable() || !shown) {
            return;
        }
        goldTv.setText(errMsg);
        openTv.setEnabled(true);
    }
}
