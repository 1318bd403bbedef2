package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;

/** What the flop page's presenter hands its screen. */
public interface AdEventCallback {
    /** The id of the ad whose gold the screen claims after the next "ad" message. */
    void setAdId(String adId);

    void showRuleDialog(String freeTime, String ruleInfo);

    void onInfoData(LuckyFlopInfoData infoData);

    void showRandomRedPack();
}
