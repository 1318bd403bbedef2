/*
 * A centred XPopup with a single button: onCreate wires okTv so a tap dismisses the popup and then
 * runs the Runnable handed to the constructor.
 */
package com.garrilix.walk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.garrilix.walk.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Explains the charging reward once; "我知道了" closes it and runs the next step. */
@SuppressLint("ViewConstructor")
public class ChargeRewardHintDialog extends CenterPopupView {
    private final Runnable next;

    public ChargeRewardHintDialog(Activity activity, Runnable next) {
        super(activity);
        this.next = next;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_charge_reward_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.okTv).setOnClickListener(v -> {
            dismiss();
            // next may be null, in which case the tap only dismisses the popup.
            if (next != null) next.run();
        });
    }
}
