/*
 * Holds the withdraw-fail dialog layout's views and its controller variable. The constructor finds
 * bottomAd, amountTv, descTv and titleTv in the root by id, and getController returns what the
 * subclass's setController stored.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawFailDialog;

/** Binding of layout/dialog_withdraw_fail: variable controller. */
public abstract class DialogWithdrawFailBinding extends ViewDataBinding {
    public final FrameLayout bottomAd;
    public final TextView amountTv;
    public final TextView descTv;
    public final TextView titleTv;

    /**
     * Null until a controller is set; while it is null, the subclass leaves the close and retry
     * buttons without listeners.
     */
    @Nullable
    protected WithdrawFailDialog.ClickHandler mController;

    protected DialogWithdrawFailBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bottomAd = root.findViewById(R.id.bottomAd);
        amountTv = root.findViewById(R.id.amountTv);
        descTv = root.findViewById(R.id.descTv);
        titleTv = root.findViewById(R.id.titleTv);
    }

    public abstract void setController(@Nullable WithdrawFailDialog.ClickHandler controller);

    @Nullable
    public WithdrawFailDialog.ClickHandler getController() {
        return mController;
    }
}
