// Stand-in for the PDD ad SDK (com.xunmeng.amiibo), which cannot be had: its init and feed-ad load,
// as the project's PDD adapter calls them.
package com.xunmeng.amiibo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xunmeng.amiibo.feedsAD.template.view.FeedsAdvertData;
import com.xunmeng.amiibo.feedsAD.template.view.FeedsBaseADView;

import java.util.ArrayList;
import java.util.List;

/**
 * Until init, every load fails. A load with a slot id fills with the asked number of placeholder
 * template ads (at least one), style "2.9.1", on the main looper.
 */
public class AmiiboSDK {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String appId;

    public interface FeedsADListener {
        void onError(int code, String msg);

        void onFeedsADLoad(List<FeedsBaseADView> ads);
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void loadFeedsAD(Context context, String slotId, int count, FeedsADListener listener) {
        MAIN.post(() -> {
            if (appId == null) {
                listener.onError(-1, "sdk not initialised");
                return;
            }
            if (TextUtils.isEmpty(slotId)) {
                listener.onError(-2, "no slot id");
                return;
            }
            List<FeedsBaseADView> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new FeedsBaseADView(context, new FeedsAdvertData("2.9.1", null, "Ad", "slot " + slotId)));
            }
            listener.onFeedsADLoad(ads);
        });
    }
}
