// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in only: the SDK's own network for full-screen ads (named in the settings like a custom
 * adapter). A load always fills; a show plays shown, reward verified (reward slots only), video
 * complete and closed.
 */
public class GMPlaceholderAdapter extends GMCustomBaseAdapter {
    private RewardItem reward;

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        if (slot instanceof GMAdSlotRewardVideo) {
            String name = slot.getRewardName();
            float amount = slot.getRewardAmount();
            reward = new RewardItem() {
                @Override
                public boolean rewardVerify() {
                    return true;
                }

                @Override
                public float getAmount() {
                    return amount;
                }

                @Override
                public String getRewardName() {
                    return name;
                }

                @Override
                public Map<String, Object> getCustomData() {
                    return new HashMap<>();
                }
            };
        }
        callLoadSuccess();
    }

    @Override
    public void startShow(Activity activity) {
        fire(GMCustomEvents.SHOW, null);
        if (reward != null) {
            fire(GMCustomEvents.REWARD, reward);
        }
        fire(GMCustomEvents.COMPLETE, null);
        fire(GMCustomEvents.CLOSE, null);
    }
}
