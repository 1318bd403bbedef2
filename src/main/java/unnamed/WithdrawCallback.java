/*
 * The page-side interface WithdrawPresenter reports to, with one method for each request outcome,
 * some carrying the backend's code and message.
 */
package unnamed;

import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;

/**
 * What WithdrawPresenter tells the withdraw page.
 */
public interface WithdrawCallback {
    void updateUserInfo(UserInfo userInfo);

    void onErrorMsg(String msg);

    /**
     * action is the backend's response code from submitWithdraw's success, not a fixed value.
     */
    void onWithdrawResult(int action, WithdrawResult result);

    void onWithdrawFailed(int action, String msg);

    void onUnlockRequested();

    void onCaptchaVerifySuccess();

    void onYiDunVerifyFail(String errorMsg, int statusCode);

    void onYiDunVerifyError(YiDunVerifyErrorBean errorBean);

    void onPhoneVerified();

    void onVerifyCheckFailed(String msg, int status);

    /**
     * WithdrawPresenter calls this only for CODE_VERIFY_PHONE, with the code turned into text.
     */
    void onAuthRequired(String code, String msg);

    void showRandomTxDialog();
}
