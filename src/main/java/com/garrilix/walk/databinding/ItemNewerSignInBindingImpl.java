/*
 * Implements the binding calls as no-ops. setVariable refuses every id by returning false,
 * invalidateAll marks nothing, hasPendingBindings is always false and executeBindings sets
 * nothing, so callers fill dayTv and stateTv directly.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The item has no variables, so there is nothing to bind. */
public class ItemNewerSignInBindingImpl extends ItemNewerSignInBinding {

    public ItemNewerSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
