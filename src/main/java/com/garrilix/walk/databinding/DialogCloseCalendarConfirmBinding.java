/*
 * Holds the views and the variable of the close-calendar confirm dialog layout. The constructor
 * looks up titleTv in the root view, and the controller field is written by the subclass's
 * setController and read back by getController.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

/** Binding of layout/dialog_close_calendar_confirm: variable controller. */
public abstract class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
    public final TextView titleTv;

    @Nullable
    protected CloseCalendarConfirmDialog.ClickHandler mController;

    protected DialogCloseCalendarConfirmBinding(Object bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to watch.
        super(bindingComponent, root, 0);
        titleTv = root.findViewById(R.id.titleTv);
    }

    public abstract void setController(@Nullable CloseCalendarConfirmDialog.ClickHandler controller);

    @Nullable
    public CloseCalendarConfirmDialog.ClickHandler getController() {
        return mController;
    }
}
