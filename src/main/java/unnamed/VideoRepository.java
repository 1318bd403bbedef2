/*
 * Wraps three backend calls for the charging animations and favourites. Each public method hands
 * post its path, the type the response is parsed into and its parameters, and post forwards them
 * to ApiClient, adapting ApiClient's two-argument callback to ResultCallback.
 */
package unnamed;

import com.garrilix.common.bean.walk.BatteryChargingVideoBean;

import java.lang.reflect.Type;

/** The charging animations and the user's favourites, from the backend. */
public class VideoRepository {
    /** setFavorite types. */
    public static final String FAVORITE_ADD = "1";
    public static final String FAVORITE_CANCEL = "2";

    /**
     * Through post, onSuccess always gets an empty msg and onError always gets false as success,
     * so neither argument carries information here.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data, int code, String msg);

        void onError(boolean success, int code, String msg);
    }

    /** type "hot" or "new". */
    public void getVideoList(String uid, String type, ResultCallback<BatteryChargingVideoBean.Result> callback) {
        post("video/list", callback, BatteryChargingVideoBean.Result.class, "uid", uid, "type", type);
    }

    public void getFavoriteList(String uid, ResultCallback<BatteryChargingVideoBean.Result> callback) {
        post("video/favorite_list", callback, BatteryChargingVideoBean.Result.class, "uid", uid);
    }

    public void setFavorite(String uid, String id, String type, ResultCallback<Object> callback) {
        post("video/favorite", callback, Object.class, "uid", uid, "id", id, "type", type);
    }

    /**
     * params are passed as alternating keys and values, as every caller here gives them; type is
     * the class the response data is parsed into, Object.class where no particular shape is
     * needed.
     */
    private static <T> void post(String path, ResultCallback<T> callback, Type type, String... params) {
        ApiClient.post(path, ApiClient.params(params), type, new ApiClient.Callback<T>() {
            @Override
            public void onSuccess(T data, int code) {
                callback.onSuccess(data, code, "");
            }

            @Override
            public void onError(String msg, int code) {
                callback.onError(false, code, msg);
            }
        });
    }
}
