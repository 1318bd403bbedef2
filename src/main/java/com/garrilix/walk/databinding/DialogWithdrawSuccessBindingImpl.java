/*
 * Stores the controller and marks the binding dirty on each set. executeBindings later installs
 * listeners on closeIv, found here, and actionIv, found by the parent, or clears them while the
 * controller is null.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;

/** The close button calls controller.onCancelClick() and the action button controller.onConfirmClick(). */
public class DialogWithdrawSuccessBindingImpl extends DialogWithdrawSuccessBinding {
    private final View closeIv;
    /**
     * Raised by invalidateAll, cleared in executeBindings and reported by hasPendingBindings.
     */
    private boolean dirty;

    public DialogWithdrawSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeIv = root.findViewById(R.id.closeIv);
        // The constructor invalidates, so the first pass runs even without a controller.
        invalidateAll();
    }

    @Override
    public void setController(@Nullable WithdrawSuccessDialog.ClickHandler controller) {
        mController = controller;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            setController((WithdrawSuccessDialog.ClickHandler) variable);
            return true;
        }
        // Ids other than BR.controller are not variables of this layout.
        return false;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // Captured in a local, so each listener calls the controller of the pass that made it.
        WithdrawSuccessDialog.ClickHandler controller = mController;
        closeIv.setOnClickListener(controller == null ? null : v -> controller.onCancelClick());
        actionIv.setOnClickListener(controller == null ? null : v -> controller.onConfirmClick());
    }
}
