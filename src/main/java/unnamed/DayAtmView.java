package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * The screen that a reward video or a gold request reports to. AdPresenter calls showReward and
 * showError; the screens declare the gold and error callbacks under the names below, and each
 * result reaches whichever of them a screen declares.
 */
public interface DayAtmView {
    default void showReward(GoldBean gold, String type) {
        onGoldReceived(gold, type);
        onGoldReward(gold, type);
    }

    default void showError(String msg) {
        onRewardVideoError(msg);
        onError(msg);
        onLoadError(msg);
        onRequestError(msg);
        onErrorMsg(msg);
    }

    default void onGoldReceived(GoldBean gold, String type) {
    }

    default void onGoldReward(GoldBean gold, String type) {
    }

    default void onRewardVideoError(String msg) {
    }

    default void onError(String msg) {
    }

    default void onLoadError(String msg) {
    }

    default void onRequestError(String msg) {
    }

    default void onErrorMsg(String msg) {
    }

    /** The id of an ad whose gold the screen claims next. */
    default void onAdIdReceived(String adId) {
    }
}
