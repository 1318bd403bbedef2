// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    @Override
    public void startLoad(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, slot instanceof GMAdSlotRewardVideo ? (GMAdSlotRewardVideo) slot : null, config);
    }

    @Override
    public void startShow(Activity activity) {
        showAd(activity);
    }

    public void callRewardedAdShow() { fire(GMCustomEvents.SHOW, null); }

    public void callRewardClick() { fire(GMCustomEvents.CLICK, null); }

    public void callRewardVerify(RewardItem item) { fire(GMCustomEvents.REWARD, item); }

    public void callRewardVideoComplete() { fire(GMCustomEvents.COMPLETE, null); }

    public void callRewardSkippedVideo() { fire(GMCustomEvents.SKIP, null); }

    public void callRewardVideoError() { fire(GMCustomEvents.ERROR, null); }

    public void callRewardedAdClosed() { fire(GMCustomEvents.CLOSE, null); }
}
