/*
 * Holds the two text views of a newer sign-in list item, found by id in the root when the binding
 * is built; the 0 passed on means there are no observable fields.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/** Binding of layout/item_newer_sign_in, which declares no variables. */
public abstract class ItemNewerSignInBinding extends ViewDataBinding {
    public final TextView dayTv;
    public final TextView stateTv;

    protected ItemNewerSignInBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        dayTv = root.findViewById(R.id.dayTv);
        stateTv = root.findViewById(R.id.stateTv);
    }
}
