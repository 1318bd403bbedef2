package unnamed;

import com.garrilix.common.bean.walk.BannerAdInfo;

import java.util.List;

/**
 * Result of a banner-ad request. The request calls onAdLoaded; the views declare the success
 * callback under the names below, and the list reaches whichever of them a view declares.
 */
public interface AdDataCallback {
    void onFail(int code, String msg);

    default void onAdLoaded(List<BannerAdInfo> ads) {
        onBannerAdSuccess(ads);
        onBannerAdsLoaded(ads);
        onBannerAdLoaded(ads);
        onSuccess(ads);
    }

    default void onBannerAdSuccess(List<BannerAdInfo> ads) {
    }

    default void onBannerAdsLoaded(List<BannerAdInfo> ads) {
    }

    default void onBannerAdLoaded(List<BannerAdInfo> ads) {
    }

    default void onSuccess(List<BannerAdInfo> ads) {
    }
}
