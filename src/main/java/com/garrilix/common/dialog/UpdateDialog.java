/*
 * A centred popup offering an app update: it shows the app name with the new version and the
 * update message, and calls onConfirm when the OK area is tapped. The close icon only dismisses.
 */
package com.garrilix.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.R;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.UpdateInfoBean;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ConfirmCallback;

public class UpdateDialog extends CenterPopupView {
    private UpdateInfoBean updateInfo;
    ConfirmCallback listener;

    protected UpdateDialog() {
        super(null);
    }

    public UpdateDialog(Context context, UpdateInfoBean updateInfo, ConfirmCallback listener) {
        super(context);
        this.updateInfo = updateInfo;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closeIv).setOnClickListener(this::onCloseClick);
        findViewById(R.id.ok_btn_layout).setOnClickListener(this::onOkClick);
        // Text is filled only when the bean, its version name and its message are all non-null;
        // otherwise the layout's own text stays.
        if (updateInfo != null && updateInfo.getVersionname() != null && updateInfo.getMessage() != null) {
            TextView mMessageTv1 = (TextView) findViewById(R.id.exit_app_str);
            TextView mCancelTv = (TextView) findViewById(R.id.exit_app_str2);
            // Example: version name 2.1 gives the app name, then 新版, then 2.1.
            mMessageTv1.setText(AppApplication.instance.getString(R.string.app_name) + "新版" + updateInfo.getVersionname());
            mCancelTv.setText(updateInfo.getMessage() + "");
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        // Dismisses first, then calls back.
        dismiss();
        if (listener != null)
            listener.onConfirm();
    }
}
