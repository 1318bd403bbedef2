/*
 * Runs a withdrawal form where the user types an amount and a name, with the amount to show taken
 * from the "tx_money" intent extra. Both edit fields share one TextWatcher that enables the submit
 * button only while both are non-empty. Submitting sends the trimmed values with the current user
 * id through a reused WithdrawRequest, and a success swaps the form layout for the success layout.
 */
package com.garrilix.walk.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseActivity;

import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.WithdrawRequest;

public class UserWithDrawActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText  amountEdit, nameEdit;
    private ImageView backIv;
    private TextView submitBtn;
    private LinearLayout txLayout, successLayout;
    /**
     * Created on the first submit and reused for later ones.
     */
    private WithdrawRequest withdrawPresenter;
    /**
     * True while a request is outstanding; it blocks repeat submits and is cleared by either
     * callback.
     */
    private boolean withdrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_with_draw);
        initImmersionBar();
        initView();
    }

    /**
     * 初始化沉浸栏
     */
    private void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.barColorTransform("#ffffff");

        bar.fitsSystemWindows(true);

        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.statusBarDarkFont(true, 0.2f);
        bar.init();
    }

    private void initView() {
        backIv = findViewById(R.id.backIv);
        TextView titleTv = findViewById(R.id.titleTv);
        txLayout = findViewById(R.id.txLay);
        TextView moneyView = findViewById(R.id.moneyTv);
        amountEdit = findViewById(R.id.inputNumEt);
        nameEdit = findViewById(R.id.inputNameEt);
        submitBtn = findViewById(R.id.submitBtnTv);
        successLayout = findViewById(R.id.txSuccessLay);
        TextView di = findViewById(R.id.txDayTv);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Tapping the form container falls through to the else branch of onClick, which hides the
        // keyboard.
        txLayout.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        Intent intent = getIntent();
        // The money text is replaced only when the extra is non-empty; otherwise the layout's own
        // text stays.
        String money = intent != null ? intent.getStringExtra("tx_money") : "";
        if (!TextUtils.isEmpty(money)) {
            moneyView.setText(money);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks raw lengths, so whitespace-only input enables the button even though
        // submitWithdraw trims the values.
        if (amountEdit.length() > 0 && nameEdit.length() > 0) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.backIv) {
            onBackPressed();
        } else if (vId == R.id.submitBtnTv) {
            submitWithdraw();
        } else {
            //收起键盘
            hideKeyboard();
        }
    }

    private void showSuccessView() {
        // Skipped when the activity is gone or the layouts were never found, since the callback
        // can arrive late.
        if (isDestroyed() || txLayout == null || successLayout == null)
            return;
        txLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    private void submitWithdraw() {
        // Ignores taps while a request is pending or when either field is empty.
        if (withdrawing || TextUtils.isEmpty(amountEdit.getText()) || TextUtils.isEmpty(nameEdit.getText()))
            return;
        if(withdrawPresenter == null) {
            withdrawPresenter = new WithdrawRequest(new ResponseCallback<Object>() {
                @Override
                public void onError(String errMsg, int returnCode) {
                    // The flag is cleared even when the activity is destroyed; only the toast is
                    // skipped.
                    withdrawing = false;
                    if(!isDestroyed())
                        ToastUtil.show(errMsg);
                }

                @Override
                public void onSuccess(Object obj, int returnCode) {
                    withdrawing = false;
                    showSuccessView();
                }
            });
        }
        // Set before sending so a second tap during the request returns early.
        withdrawing = true;
        withdrawPresenter.submit(UserManager.getInstance().getUserId(), amountEdit.getText().toString().trim(), nameEdit.getText().toString().trim());
    }
}
