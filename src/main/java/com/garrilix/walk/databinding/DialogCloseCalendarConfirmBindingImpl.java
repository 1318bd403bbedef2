/*
 * Binds the dialog's two buttons to the controller lazily. setController and setVariable only
 * store it and mark the binding dirty; executeBindings, run on the next rebind, installs click
 * listeners that call the controller, or clears them when it is null.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

/** The cancel button calls controller.onCancelClick() and the confirm button controller.onConfirmClick(). */
public class DialogCloseCalendarConfirmBindingImpl extends DialogCloseCalendarConfirmBinding {
    private final View cancelTv;
    private final View confirmTv;
    /**
     * Set by every invalidateAll and cleared at the start of executeBindings; hasPendingBindings
     * reports it.
     */
    private boolean dirty;

    public DialogCloseCalendarConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cancelTv = root.findViewById(R.id.cancelTv);
        confirmTv = root.findViewById(R.id.confirmTv);
        // Marks the binding dirty from the start, so the first pass sets the listeners even before
        // a controller is given.
        invalidateAll();
    }

    @Override
    public void setController(@Nullable CloseCalendarConfirmDialog.ClickHandler controller) {
        mController = controller;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            setController((CloseCalendarConfirmDialog.ClickHandler) variable);
            return true;
        }
        // An id other than BR.controller is not one of this layout's variables.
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
        CloseCalendarConfirmDialog.ClickHandler controller = mController;
        cancelTv.setOnClickListener(controller == null ? null : v -> controller.onCancelClick());
        confirmTv.setOnClickListener(controller == null ? null : v -> controller.onConfirmClick());
    }
}
