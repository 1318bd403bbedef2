/*
 * Connects the close icon and the retry button to the controller. setController and setVariable
 * store it and invalidate; executeBindings, on the next rebind, sets listeners that call it, or
 * removes them for a null controller.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawFailDialog;

/** The close button calls controller.onCloseClick() and the retry button controller.onRetryClick(). */
public class DialogWithdrawFailBindingImpl extends DialogWithdrawFailBinding {
    private final View closeIv;
    private final View retryBtn;
    /**
     * Dirty from construction and after each set, and clear after executeBindings;
     * hasPendingBindings returns it.
     */
    private boolean dirty;

    public DialogWithdrawFailBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeIv = root.findViewById(R.id.closeIv);
        retryBtn = root.findViewById(R.id.retryBtn);
        invalidateAll();
    }

    @Override
    public void setController(@Nullable WithdrawFailDialog.ClickHandler controller) {
        mController = controller;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            // Only BR.controller is accepted; any other id returns false.
            setController((WithdrawFailDialog.ClickHandler) variable);
            return true;
        }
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
        // Read once into a local, so the listeners keep calling the controller of the latest pass
        // until the next pass replaces them.
        WithdrawFailDialog.ClickHandler controller = mController;
        closeIv.setOnClickListener(controller == null ? null : v -> controller.onCloseClick());
        retryBtn.setOnClickListener(controller == null ? null : v -> controller.onRetryClick());
    }
}
