/*
 * Holds the newer sign-in dialog layout's views and variables. The constructor looks up six views
 * in the root by id, and the subclass's setters fill mController and mSeeVideo. Only controller
 * has a getter here; seeVideo can only be written through setSeeVideo.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.widget.SmallTrackSwitch;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

/** Binding of layout/dialog_newer_sign_in: variables controller and seeVideo. */
public abstract class DialogNewerSignInBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final RecyclerView recyclerView;
    public final SmallTrackSwitch remindSwitch;
    public final TextView remindStateTv;
    public final TextView signBtn;
    public final TextView titleTv;

    @Nullable
    protected NewerSignInDialog.SignInClickHandler mController;
    /**
     * Null or any value other than 1 gives the sign button its default label in the subclass.
     */
    @Nullable
    protected Integer mSeeVideo;

    protected DialogNewerSignInBinding(Object bindingComponent, View root) {
        // 0 observable fields: neither variable is watched for changes, and each setter asks for
        // the rebind itself.
        super(bindingComponent, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        recyclerView = root.findViewById(R.id.recyclerView);
        remindSwitch = root.findViewById(R.id.remindSwitch);
        remindStateTv = root.findViewById(R.id.remindStateTv);
        signBtn = root.findViewById(R.id.signBtn);
        titleTv = root.findViewById(R.id.titleTv);
    }

    public abstract void setController(@Nullable NewerSignInDialog.SignInClickHandler controller);

    @Nullable
    public NewerSignInDialog.SignInClickHandler getController() {
        return mController;
    }

    public abstract void setSeeVideo(@Nullable Integer seeVideo);
}
