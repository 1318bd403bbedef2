// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in only (no SDK API): the events that custom adapters and custom native ads report
 * through their call* methods. They reach the loading or showing ad on the main looper.
 */
public final class GMCustomEvents {
    public static final int LOADED = 1, LOAD_FAIL = 2, SHOW = 3, CLICK = 4, REWARD = 5, COMPLETE = 6, SKIP = 7,
            ERROR = 8, CLOSE = 9, SHOW_FAIL = 10, RENDER_OK = 11, RENDER_FAIL = 12, DISLIKE = 13,
            VIDEO_START = 14, VIDEO_PAUSE = 15, VIDEO_RESUME = 16, VIDEO_COMPLETE = 17, VIDEO_ERROR = 18;

    public interface Listener {
        void onEvent(int what, Object arg);
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GMCustomEvents() {
    }
}
