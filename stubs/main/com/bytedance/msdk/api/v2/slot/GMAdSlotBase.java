// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

/** What the slot types share; B is the concrete builder, so that setters chain. */
public abstract class GMAdSlotBase {
    boolean muted;
    float volume;
    boolean bidNotify;
    int downloadType;
    int orientation;
    int imageWidth;
    int imageHeight;
    int adStyleType;
    int rewardAmount;
    String userID;
    String rewardName;
    Map<String, String> customData;
    GMAdSlotGDTOption gdtOption;
    GMAdSlotBaiduOption baiduOption;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /** 1 template (express), 2 self-rendered; 0 where the type has no style. */
    public int getAdStyleType() {
        return adStyleType;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        protected final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public B setMuted(boolean muted) { slot.muted = muted; return (B) this; }

        public B setVolume(float volume) { slot.volume = volume; return (B) this; }

        public B setBidNotify(boolean bidNotify) { slot.bidNotify = bidNotify; return (B) this; }

        public B setDownloadType(int type) { slot.downloadType = type; return (B) this; }

        public B setOrientation(int orientation) { slot.orientation = orientation; return (B) this; }

        public B setUserID(String userID) { slot.userID = userID; return (B) this; }

        public B setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return (B) this;
        }

        public B setCustomData(Map<String, String> data) { slot.customData = data; return (B) this; }

        public B setRewardName(String name) { slot.rewardName = name; return (B) this; }

        public B setRewardAmount(int amount) { slot.rewardAmount = amount; return (B) this; }

        public B setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return (B) this; }

        public B setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return (B) this; }

        public S build() {
            return slot;
        }
    }
}
