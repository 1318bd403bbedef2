package unnamed;

import com.garrilix.common.bean.walk.FlowExchangeBean;

/**
 * What HomePresenter asks of the main tab: the sign-in popup chain, the answer red packet, gold
 * dialogs and the ad key of the next gold claim.
 */
public interface HomeCallback {
    void showSignDialog();

    void onShowRedPackAnswer();

    void showMotionGoldDialog(String gold, boolean isSign);

    void openInnerSplash();

    void onFlowExchange(FlowExchangeBean data);

    void setPendingKey(String key);
}
