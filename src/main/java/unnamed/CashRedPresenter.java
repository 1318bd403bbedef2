package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;

import java.util.Locale;

/**
 * The 100-yuan cash sign-in page's data: the page, the sign-ins (2 after a reward video, 3 today's
 * sign-in) and the first red packet, which the backend pays once the rule popup of a first visit is
 * closed. Answers that arrive after release() are dropped.
 */
public class CashRedPresenter {

    public static final int SIGN_VIDEO = 2;
    public static final int SIGN_DAY = 3;

    private final CashRedEnvelopeFragment fragment;
    private boolean released;

    public CashRedPresenter(FragmentActivity activity, CashRedEnvelopeFragment fragment) {
        this.fragment = fragment;
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    private abstract class Answer<T> implements ApiClient.Callback<T> {
        abstract void onData(T data);

        @Override
        public void onSuccess(T data, int code) {
            if (!released && data != null) onData(data);
        }

        @Override
        public void onError(String msg, int code) {
            if (!released) fragment.showMessage(code, msg);
        }
    }

    public void requestPageData() {
        ApiClient.post("cash/page", ApiClient.params("uid", uid()), CashRedPageBean.class, new Answer<CashRedPageBean>() {
            @Override
            void onData(CashRedPageBean data) {
                fragment.bindPageData(data);
            }
        });
    }

    public void requestSign(int type) {
        ApiClient.post("cash/sign", ApiClient.params("uid", uid(), "type", String.valueOf(type)), CashRedVideoSignBean.class,
                new Answer<CashRedVideoSignBean>() {
                    @Override
                    void onData(CashRedVideoSignBean data) {
                        if (type == SIGN_VIDEO) {
                            fragment.showVideoSign(data);
                        } else {
                            fragment.showMessage(type, String.format(Locale.US, "签到成功，+%.2f元", data.getMoney()));
                            requestPageData();
                        }
                    }
                });
    }

    /** A first visit's rule popup was closed: the first red packet is paid and shown. */
    public void onRuleDialogClosed() {
        ApiClient.post("cash/first", ApiClient.params("uid", uid()), CashRedFirstBean.class, new Answer<CashRedFirstBean>() {
            @Override
            void onData(CashRedFirstBean data) {
                fragment.showFirstRedPacket(data);
            }
        });
    }

    public void release() {
        released = true;
    }
}
