/*
 * Runs a phone-number verification screen: the user requests an SMS code, types it in, and must
 * tick the agreement toggle before authenticating. initViews wires the buttons to onClick, which
 * passes the phone number and code to an AuthPresenter built with this fragment. The public
 * methods onCaptchaSent, showLoading, showAuthError, showToast and onAuthSuccess update the
 * screen, and each returns early once isActivityInvalid holds. The countdown field, shared by
 * onClick, onCaptchaSent and startCountdown, blocks repeat code requests for about a minute, and
 * the agreement choice is kept in SpHelper under KEY_MOBILE_AUTH_AGREE rather than in a field.
 */
package com.garrilix.walk.auth.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.NetworkUtils;
import com.garrilix.common.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.AuthPresenter;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.AppConfig;
import unnamed.Task;
import unnamed.SpHelper;

/**
 * @description: 发送短信界面
 */
public class MessageAuthFragment extends BaseFragment implements View.OnClickListener {
    private TextView protocolText;
    private TextView captchaText;
    private Activity activity;
    // 计时器
    private int countdown = -1;
    private EditText phoneInput;
    private EditText codeInput;
    private AuthPresenter presenter;
    private LoadingDialog loadingDialog;
    private TextView authButton;
    /**
     * Sent with UserVerityEvent on success. It is read from the "position" argument and defaults
     * to MessageEvent.EVENT_CODE_1018 when the key is absent; with no arguments at all it stays 0.
     */
    private int position;
    private ImageView agreeButton;

    public static MessageAuthFragment newInstance() {
        return new MessageAuthFragment();
    }

    /**
     * 检查 Activity 是否已经 finish 或者已经 destroy
     */
    private boolean isActivityInvalid() {
        // activity is set only in onCreateView, so every guarded method does nothing before the
        // view exists or once the fragment is no longer added.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    private void openPrivacyPolicy() {
        if (isActivityInvalid()) {
            return;
        }
        // The built-in address is used only when the configured privacy URL is null or empty.
        String urlBuider = "https://agreements.example/xieyi/yinsi/index.html?id=26";
        String concealUrl = AppConfig.configBean.getConceal_url();
        if (!TextUtils.isEmpty(concealUrl)) {
            urlBuider = concealUrl;
        }
        // WebViewActivity receives the page through the Url, Title, Task and isShowClose extras.
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", urlBuider);
        bundle.putString("Title", "隐私协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openUserAgreement() {
        if (isActivityInvalid()) {
            return;
        }
        // Follows the same pattern as openPrivacyPolicy, with the configured protocol URL
        // overriding the built-in address.
        String urlBuider = "https://agreements.example/xieyi/sdyonghu/index.html?id=26";
        String protocolUrl = AppConfig.configBean.getProtocol_url();
        if (!TextUtils.isEmpty(protocolUrl)) {
            urlBuider = protocolUrl;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", urlBuider);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each tick shows the current value, decrements it and reschedules itself 1000 ms later. After
     * onCaptchaSent the ticks show 59, 58 and so on down to 0. The tick that shows 0 drops
     * countdown to -1, so the next call takes the else branch, restores the blue "获取验证码" label and
     * allows requests again.
     */
    private void startCountdown() {
        if (countdown >= 0) {
            TaskScheduler.schedule(new Task() {
                        @Override
                        public void run() {
                            captchaText.setText("重新获取" + countdown + "s");
                            countdown--;
                            startCountdown();
                        }
                    }, 1000L);
        } else {
            captchaText.setTextColor(Color.parseColor("#3882FF"));
            captchaText.setText("获取验证码");
        }
    }

    private void initViews(View layoutView) {
        agreeButton = (ImageView) layoutView.findViewById(R.id.btn_agree);
        ImageView backBtn = (ImageView) layoutView.findViewById(R.id.back);
        authButton = (TextView) layoutView.findViewById(R.id.btn_auth);
        phoneInput = (EditText) layoutView.findViewById(R.id.inputNumberEt);
        captchaText = (TextView) layoutView.findViewById(R.id.getCaptchaTv);
        codeInput = (EditText) layoutView.findViewById(R.id.inputCodeEt);
        protocolText = (TextView) layoutView.findViewById(R.id.protocolTv);

        backBtn.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        captchaText.setOnClickListener(this);

        // The presenter receives both the activity and this fragment; onClick checks it for null
        // before using it.
        presenter = new AuthPresenter(activity, this);

        //协议内容
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String consentText = "已阅读并同意用户协议和隐私政策";
        spannableString.append(consentText);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0BD79B"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0BD79B"));
                ds.setUnderlineText(false);
            }
        };
        // The spans cover fixed character offsets in consentText: 6 to 10 is the four characters
        // of 用户协议, and 11 to 15 is the four characters of 隐私政策. Changing the text means changing
        // these offsets.
        spannableString.setSpan(agreementSpan, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the ClickableSpans respond to taps, and the transparent
        // highlight color hides the tap highlight.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableString);
        protocolText.setHighlightColor(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.getCaptchaTv) {
            // A new captcha can be requested only once countdown has fallen below 0.
            if (presenter != null && countdown < 0) {
                String phone = phoneInput.getText().toString().trim();
                presenter.sendCaptcha(phone);
            }
        } else if (viewID == R.id.btn_auth) {
            if (presenter != null) {
                // Authentication is refused until the stored agreement flag is true; only the
                // btn_agree branch changes that flag.
                boolean isAgree = SpHelper.instance.getBoolean("KEY_MOBILE_AUTH_AGREE", false);
                if (!isAgree) {
                    ToastUtil.showWarning("请同意服务条款");
                    return;
                }
                String phone = phoneInput.getText().toString().trim();
                String captcha = codeInput.getText().toString().trim();
                presenter.authenticate(phone, captcha);
            }
        } else if (viewID == R.id.btn_agree) {
            //协议
            SpHelper spHelper = SpHelper.instance;
            // Flips the stored flag and swaps the icon to match the new value.
            boolean isAgree = spHelper.getBoolean("KEY_MOBILE_AUTH_AGREE", false);
            if (isAgree) {
                agreeButton.setBackgroundResource(R.mipmap.icon_unselect);
                spHelper.putBoolean("KEY_MOBILE_AUTH_AGREE",false);
            } else {
                agreeButton.setBackgroundResource(R.mipmap.icon_select);
                spHelper.putBoolean("KEY_MOBILE_AUTH_AGREE",true);
            }
        }else if(viewID == R.id.back){
            if(activity != null){
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "短信验证界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", MessageEvent.EVENT_CODE_1018);
        }
        View view = inflater.inflate(R.layout.message_auth, container, false);
        // This runs after activity is assigned, because initViews builds the AuthPresenter with
        // it.
        initImmersionBar();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts the 60-second lockout. The label shows 60 at once, and countdown is decremented
     * before startCountdown, so the first scheduled tick shows 59 instead of repeating 60.
     */
    public void onCaptchaSent() {
        if (isActivityInvalid()) {
            return;
        }
        dismissLoading();
        showToast("获取验证码成功！");
        countdown = 60;
        captchaText.setTextColor(Color.parseColor("#999999"));
        captchaText.setText("重新获取" + countdown + "s");
        countdown--;
        startCountdown();
    }

    @Override
    public void initImmersionBar() {
        // Sets white status and navigation bars with dark status-bar text; fitsSystemWindows keeps
        // the layout clear of the bars.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.barColorTransform("#ffffff");
        immersionBar.navigationBarEnable(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    public void showLoading(String message, boolean cancelable) {
        if (isActivityInvalid()) {
            return;
        }
        // With no network the method only shows a toast and returns, so no dialog appears.
        boolean isConnected = NetworkUtils.isNetworkConnected(activity);
        if (!isConnected) {
            ToastUtil.showToast("请检查您的网络连接");
            return;
        }
        // The dialog is built once and then reused. cancelable takes effect only on that first
        // build, while the message is applied on every call that passes a non-null one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "加载中...",
                    true, true);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        if (message != null) {
            loadingDialog.setMessage(message);
        }
        if (!isActivityInvalid() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showAuthError(String error) {
        if (isActivityInvalid()) {
            return;
        }
        dismissLoading();
        // A null or empty error falls back to a generic retry message.
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        } else {
            showToast("请稍后再试！");
        }
    }

    public void showToast(String message) {
        if (isActivityInvalid()) {
            return;
        }
        ToastUtil.showToast(message);
    }

    /**
     * On success the loading dialog closes, a UserVerityEvent carrying position is posted on the
     * default EventBus, and the host activity finishes with RESULT_OK.
     */
    public void onAuthSuccess() {
        if (isActivityInvalid()) {
                return;
            }
            dismissLoading();
            showToast("认证成功！");
            //发送通知
            EventBus.getDefault().post(new UserVerityEvent(true, position));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onLazyLoad() {

    }
}
