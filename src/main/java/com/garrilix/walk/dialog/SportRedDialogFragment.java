package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.walk.R;

/**
 * A red packet from the group chat. "开" plays the packet's reward video (the packet's id is its
 * task), after which the group page claims the gold; an opened packet only closes.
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
                // The packet's reward video: its end (a NamedCountEvent named by the packet's id)
                // has the group page claim the packet's gold, once.
                RewardVideoParam param = new RewardVideoParam();
                param.setType(12000);
                param.setTaskId(bean.getHongbao_id());
                requestRewardVideo(param);
                closeDialog(true);
            });
        }
    }
}
