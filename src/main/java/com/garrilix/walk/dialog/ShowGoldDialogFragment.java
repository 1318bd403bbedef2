/*
 * Shows a gold-received dialog that adds goldAmount to the gold balance stored in preferences when
 * its content is bound, then displays the new total and its money value. Callers normally use
 * showWithData, which stores the amount, optional HTML text, refresh position and ad slot before
 * showing. Both buttons only close the dialog. After crediting, a GoldUpdateEvent is posted 300 ms
 * later, and getRefreshPosition returns the position the caller passed in.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;

public class ShowGoldDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Position supplied by the caller and returned unchanged through getRefreshPosition.
     */
    private int refreshPosition;
    private String goldAmount;
    /**
     * Optional HTML that replaces the default gold template when it is non-empty.
     */
    private String htmlText;

    public static ShowGoldDialogFragment newInstance() {
        ShowGoldDialogFragment f = new ShowGoldDialogFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    private void closeDialog() {
        super.closeDialog(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the close icon and the main button only close; no video is requested here, even
        // when the button shows the double label.
        if (id == R.id.closeIv || id == R.id.doubleBtnLay) {
            closeDialog();
        }
    }

    /**
     * Sets the amount, position and slot without showing the dialog.
     */
    public void setRewardArgs(String amount, int position, boolean isDouble, String slot) {
        goldAmount = amount;
        refreshPosition = position;
        adSlot = slot;
    }

    public int getRefreshPosition() {
        return refreshPosition;
    }

    public void showWithData(FragmentManager fragmentManager, String tag, String amount, int position, String slot, String htmlText) {
        this.goldAmount = amount;
        this.htmlText = htmlText;
        refreshPosition = position;
        adSlot = slot;
        // The fields are assigned before show so bindContent sees them when the view is built.
        super.show(fragmentManager, tag);
    }

    @Override
    protected void bindContent(View view) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.85f);
        }
        tag = "ShowGoldDialogFragment";
        TextView goldTv = (TextView) view.findViewById(R.id.goldTv);
        TextView doubleBtnTv = (TextView) view.findViewById(R.id.doubleBtnIv);
        TextView userGoldTv = (TextView) view.findViewById(R.id.userGoldTv);
        ViewGroup doubleBtnLay = (ViewGroup) view.findViewById(R.id.doubleBtnLay);
        ImageView doubleAdIv = (ImageView) view.findViewById(R.id.doubleAdIv);
        closeButton = (ImageView) view.findViewById(R.id.closeIv);
        TextView userMoneyTv = (TextView) view.findViewById(R.id.userMoneyTv);

        closeButton.setOnClickListener(this);
        doubleBtnLay.setOnClickListener(this);

        // adType comes from the base class. When it is empty, the button reads as a plain accept
        // with no ad icon or animation; otherwise it shows the double label, the ad logo and an
        // animation that is not set to repeat.
        if (TextUtils.isEmpty(adType)) {
            doubleBtnLay.clearAnimation();
            doubleAdIv.setVisibility(View.GONE);
            doubleBtnTv.setText("开心收下");
        } else {
            doubleBtnTv.setText("金币翻倍");
            doubleBtnTv.setVisibility(View.VISIBLE);
            doubleAdIv.setVisibility(View.VISIBLE);
            doubleBtnTv.setCompoundDrawables(ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_btn_ad_logo, null), null, null, null);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim);
            doubleBtnLay.setAnimation(animation);
        }
        // The five-argument showWithData passes an empty htmlText, which selects the template
        // formatted with goldAmount.
        if (TextUtils.isEmpty(htmlText)) {
            goldTv.setText(Html.fromHtml(getString(R.string.dialog_gold, "" + goldAmount)));
        } else {
            goldTv.setText(Html.fromHtml(htmlText));
        }
        SpHelper spHelper = SpHelper.INSTANCE;
        String userGold = spHelper.getString("KEY_USER_GOLD", "0");
        // Both the stored value and the amount go through parseGold; for example, a stored "250"
        // plus goldAmount "30" writes and shows 280.
        int curGold = GoldUtils.parseGold(userGold) + GoldUtils.parseGold(goldAmount);
        spHelper.putString("KEY_USER_GOLD", String.valueOf(curGold));
        userGoldTv.setText(String.valueOf(curGold));
        userMoneyTv.setText(getString(R.string.dialog_user_money, GoldUtils.formatMoney(curGold)));
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GoldUpdateEvent());
            }
        }, 300L);
    }

    public void showWithData(FragmentManager fragmentManager, String tag, String amount, int reward, String slot) {
        // Delegates with an empty HTML string so the default gold template is used.
        showWithData(fragmentManager, tag, amount, reward, slot, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gold_base;
    }
}
