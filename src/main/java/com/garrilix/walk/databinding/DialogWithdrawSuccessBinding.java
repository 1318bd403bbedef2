/*
 * Holds the withdraw-success dialog layout's seven views, found in the root by id in the
 * constructor. It also holds the controller variable, which the subclass's setController stores
 * and getController returns.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;

/** Binding of layout/dialog_withdraw_success: variable controller. */
public abstract class DialogWithdrawSuccessBinding extends ViewDataBinding {
    public final FrameLayout bottomAd;
    public final View bgView;
    public final TextView typeTv;
    public final ImageView typeIcon;
    public final TextView contentTv;
    /**
     * The subclass attaches the confirm action to this view; the close icon is looked up only in
     * the subclass.
     */
    public final ImageView actionIv;
    public final TextView amountTv;

    /**
     * While this is null, neither the action view nor the close icon has a click listener.
     */
    @Nullable
    protected WithdrawSuccessDialog.ClickHandler mController;

    protected DialogWithdrawSuccessBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        bottomAd = root.findViewById(R.id.bottomAd);
        bgView = root.findViewById(R.id.bgView);
        typeTv = root.findViewById(R.id.typeTv);
        typeIcon = root.findViewById(R.id.typeIcon);
        contentTv = root.findViewById(R.id.contentTv);
        actionIv = root.findViewById(R.id.actionIv);
        amountTv = root.findViewById(R.id.amountTv);
    }

    public abstract void setController(@Nullable WithdrawSuccessDialog.ClickHandler controller);

    @Nullable
    public WithdrawSuccessDialog.ClickHandler getController() {
        return mController;
    }
}
