package unnamed;

import com.garrilix.common.bean.walk.BannerAdInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the H5 task banners of a game page (path banner/list) by page type: "1" lucky red,
 * "3" idiom guess, "4" wheel, "5" lucky flop, "8" WiFi tool. The list goes to onAdLoaded, a failure
 * to onFail.
 */
public class GuessIdiomRequest {
    private final AdDataCallback callback;

    public GuessIdiomRequest(AdDataCallback callback) {
        this.callback = callback;
    }

    public void request(String userId, String type) {
        ApiClient.post("banner/list", ApiClient.params("uid", userId, "type", type),
                new TypeToken<List<BannerAdInfo>>() {
                }.getType(), new ApiClient.Callback<List<BannerAdInfo>>() {
                    @Override
                    public void onSuccess(List<BannerAdInfo> data, int code) {
                        callback.onAdLoaded(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onFail(code, msg);
                    }
                });
    }

    public void requestBanner(String userId, String type) {
        request(userId, type);
    }
}
