/*
 * A title-less confirm dialog that shows a message with submit and cancel buttons and reports the
 * choice to a ConfirmCallback. The constructor inflates and binds the layout at once, so
 * setMessage and setListener, which return this for chaining, work before or after show. Either
 * button calls its matching callback when one is set and then closes the dialog.
 */
package com.garrilix.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.common.R;

import unnamed.ConfirmCallback;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView messageView;

    private ConfirmCallback listener;

    public ConfirmDialog(Context context) {
        // The no-title feature must be requested before setContentView; a failure is printed so
        // construction goes on.
        super(getRootActivity(context));
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflated with the context passed in, while the dialog window belongs to the root
        // Activity.
        rootView = View.inflate(context, R.layout.open_qx_confirm_layout, null);
        bindViews(rootView);
        setContentView(rootView);
        setCancelable(true);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(R.color.blank);
    }

    /**
     * Requires an Activity context and climbs recursively to the topmost parent.
     */
    private static Context getRootActivity(Context context) {
        Activity activity = (Activity) context;
        if (activity.isChild()) {
            return (Activity) getRootActivity(activity.getParent());
        } else {
            return activity;
        }
    }

    private void bindViews(View rootView) {
        messageView = (TextView) rootView.findViewById(R.id.dialogMessage);
        TextView submitButton = (TextView) rootView.findViewById(R.id.submitTv);
        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancelTv);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitTv) {
            if (listener != null)
                listener.onConfirm();
        } else if (v.getId() == R.id.cancelTv) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Dismisses only after the callback has run.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public ConfirmDialog setMessage(String message) {
        if (null != messageView)
            messageView.setText(message);
        return this;
    }

    public ConfirmDialog setListener(ConfirmCallback listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setTitleText(String titleText) {
        return this;
    }

}
