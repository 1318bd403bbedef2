/*
 * Wires the close icon and the sign button to the controller and picks the sign button's text from
 * seeVideo. Both setters, and setVariable through them, just store the value and invalidate;
 * executeBindings applies all three bindings together on the next rebind.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

/**
 * The close button calls controller.onConfirm() and the sign button controller.onSignClick();
 * seeVideo 1 (a reward video must be watched) labels the sign button accordingly.
 */
public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding {
    private final View closeIv;
    /**
     * True from any setter until executeBindings runs; hasPendingBindings reports it.
     */
    private boolean dirty;

    public DialogNewerSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeIv = root.findViewById(R.id.closeIv);
        invalidateAll();
    }

    @Override
    public void setController(@Nullable NewerSignInDialog.SignInClickHandler controller) {
        mController = controller;
        invalidateAll();
    }

    @Override
    public void setSeeVideo(@Nullable Integer seeVideo) {
        mSeeVideo = seeVideo;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.controller == variableId) {
            setController((NewerSignInDialog.SignInClickHandler) variable);
        } else if (BR.seeVideo == variableId) {
            // The value must be an Integer or null; any other type throws ClassCastException.
            setSeeVideo((Integer) variable);
        } else {
            return false;
        }
        return true;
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
        NewerSignInDialog.SignInClickHandler controller = mController;
        // A null controller removes both listeners.
        closeIv.setOnClickListener(controller == null ? null : v -> controller.onConfirm());
        signBtn.setOnClickListener(controller == null ? null : v -> controller.onSignClick());
        // The null check comes before unboxing. seeVideo 1 chooses the first label, while null, 0
        // or 2 choose the second.
        signBtn.setText(mSeeVideo != null && mSeeVideo == 1 ? "看视频签到" : "立即签到");
    }
}
