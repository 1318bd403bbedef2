/*
 * Shows the sign-in red-packet dialog from a HomeMainUserDataBean passed to showWithData. The day,
 * reward and task texts are rendered as HTML, and each one is set only when it is not empty. Each
 * of the three buttons maps to a selection code (0 close, 1 high sign-in, 2 normal sign-in) that
 * goes to the SignInListener, and then the dialog closes through closeDialog(false).
 */
package com.garrilix.walk.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.walk.R;

import unnamed.Analytics;
import unnamed.SignInListener;

/**
 * 签到红包弹窗
 */

public class RedPackSignInDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 用户数据
     */
    private HomeMainUserDataBean userData;

    /**
     * 监听器
     */
    private SignInListener listener;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // 默认无任何选择
        int selection = -1;
        // 关闭 selection 0
        if (i == R.id.closeIv) {
            selection = 0;
        }
        // 高级签到 selection 1
        else if (i == R.id.highSignTv) {
            selection = 1;
        }
        // 普通签到 selection 2
        else if (i == R.id.normalSignTv) {
            selection = 2;
        }

        if (listener != null) {
            // The selection is sent before closeDialog, and it is sent even when the choice is
            // only to close.
            listener.onSignSelected(selection);
        }

        // Closes for every selection, so the listener cannot keep the dialog open.
        closeDialog(false);
    }

    @Override
    protected void bindContent(View view) {
        // Without userData (showWithData sets it) nothing is bound: no analytics report and no
        // click listeners, so the buttons do nothing.
        if (userData == null)
            return;

        // Reported only when userData is present, so it counts only the dialogs that actually bind
        // content.
        Analytics.getInstance().report(AppApplication.instance, "count_show_qd");

        closeButton = view.findViewById(R.id.closeIv);
        TextView signDayView = view.findViewById(R.id.signDayTv);
        TextView signGoldView = view.findViewById(R.id.signGoldTv);
        TextView singInDesView = view.findViewById(R.id.singInDesTv);
        TextView highSignView = view.findViewById(R.id.highSignTv);
        TextView normalSignView = view.findViewById(R.id.normalSignTv);
        FrameLayout highSignLayout = view.findViewById(R.id.highSignLay);

        highSignView.setOnClickListener(this);
        normalSignView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // An empty text leaves the layout's default content in that view.
        if (!TextUtils.isEmpty(userData.getSign_day_text()))
            signDayView.setText(Html.fromHtml(userData.getSign_day_text()));
        if (!TextUtils.isEmpty(userData.getSign_reward_text()))
            signGoldView.setText(Html.fromHtml(userData.getSign_reward_text()));
        if (!TextUtils.isEmpty(userData.getTask_reward_text()))
            singInDesView.setText(Html.fromHtml(userData.getTask_reward_text()));
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
        // The bounce animation is set on the high sign-in layout, which sets that option apart
        // from the normal one.
        highSignLayout.setAnimation(animation);
    }

    public void showWithData(FragmentManager manager, String tag, HomeMainUserDataBean userData) {
        // Assigned before show so bindContent finds it.
        this.userData = userData;
        show(manager, tag);
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_pack_sign_in;
    }

}
