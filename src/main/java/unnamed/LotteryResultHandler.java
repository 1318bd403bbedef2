package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryResultData;

/** The wheel screen: a banner task to claim, a random red pack, a draw's result, a reload. */
public interface LotteryResultHandler {
    void setPendingAdId(String adId);

    void showRandomRedPackDialog();

    void onLotteryResult(CircleLotteryResultData resultData);

    void refreshLottery();
}
