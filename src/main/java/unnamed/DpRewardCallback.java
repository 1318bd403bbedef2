package unnamed;

import com.garrilix.common.bean.walk.DpRewardData;

/** The answer of a video-reward request. */
public interface DpRewardCallback {
    void onSuccess(DpRewardData data, String message);

    void onError(String message);
}
