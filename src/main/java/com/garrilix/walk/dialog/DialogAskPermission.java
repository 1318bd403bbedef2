package com.garrilix.walk.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrilix.walk.R;

/**
 * Asks for a permission granted in the system settings. "去开启" runs the caller's opener, or, with
 * none, opens the settings screen of settingsAction; "取消" only closes.
 */
public class DialogAskPermission extends BaseDialogFragment {
    private String settingsAction;
    private Runnable onOpen;

    public static DialogAskPermission newInstance(String settingsAction, Runnable onOpen) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.setArguments(new Bundle());
        dialog.settingsAction = settingsAction;
        dialog.onOpen = onOpen;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ask_permission;
    }

    @Override
    protected void bindContent(View view) {
        tag = "DialogAskPermission";
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> closeDialog(true));
        view.findViewById(R.id.okTv).setOnClickListener(v -> {
            closeDialog(true);
            if (onOpen != null) {
                onOpen.run();
            } else if (settingsAction != null) {
                activity.startActivity(new Intent(settingsAction));
            }
        });
    }
}
