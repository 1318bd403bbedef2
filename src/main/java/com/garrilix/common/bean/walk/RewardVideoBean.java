/*
 * Read-only holder of one int, video_gold, which is 0 when unset.
 */
package com.garrilix.common.bean.walk;

public class RewardVideoBean {
    private int video_gold;

    public int getVideo_gold() {
        return video_gold;
    }
}
