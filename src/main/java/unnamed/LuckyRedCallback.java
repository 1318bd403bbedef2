package unnamed;

import com.garrilix.common.bean.walk.LuckyRedGoBean;

/** The lucky-red screen: a card's gold, a reload, a banner task to claim, a random red pack. */
public interface LuckyRedCallback {
    void showGameGold(LuckyRedGoBean goBean);

    void reloadReward();

    void setPendingAdCode(String adCode);

    void showRandomRedPack();
}
