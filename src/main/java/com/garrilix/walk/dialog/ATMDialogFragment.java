/*
 * Shows the ATM intro dialog from R.layout.dialog_atm. newInstance gives it an empty arguments
 * bundle, and bindContent sets the tag and sends both the close icon and the ok text to
 * closeDialog(true). isShowing reports isShown.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.View;

import com.garrilix.walk.R;

/** Introduces the daily ATM page on a first visit; closing it runs the close listener. */
public class ATMDialogFragment extends BaseDialogFragment {

    public static ATMDialogFragment newInstance() {
        ATMDialogFragment fragment = new ATMDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public boolean isShowing() {
        return isShown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_atm;
    }

    @Override
    protected void bindContent(View view) {
        tag = "ATMDialogFragment";
        closeButton = view.findViewById(R.id.closeIv);
        // Both buttons close the dialog in the same way.
        closeButton.setOnClickListener(v -> closeDialog(true));
        view.findViewById(R.id.okTv).setOnClickListener(v -> closeDialog(true));
    }
}
