/*
 * Posts me/page with the user id and page, decodes the answer as a list of JSON objects and turns
 * each into a bean by its "type", then passes the list to presenter.showList with appendMode
 * unchanged. destroyed, set by onDestroy and cleared by onCreate, drops answers that arrive after
 * the page is gone. Errors are only logged, so the presenter hears nothing on failure.
 */
package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of the me tab from the backend: a list of items told apart by their type (1 the
 * user card, 2 a group of feature rows, 3 a divider), handed to the presenter in order. Answers
 * that come after onDestroy are dropped.
 */
public class MineDataLoader {
    private static final Gson GSON = new Gson();
    private final HomeMePresenter presenter;
    /**
     * Checked only in onSuccess; onCreate resets it, so a recreated page shows answers again.
     */
    private boolean destroyed;

    public MineDataLoader(HomeMePresenter presenter) {
        this.presenter = presenter;
    }

    public void loadData(String userId, String page, int appendMode) {
        ApiClient.post("me/page", ApiClient.params("uid", userId, "page", page), new TypeToken<List<JsonObject>>() {}.getType(),
                new ApiClient.Callback<List<JsonObject>>() {
                    @Override
                    public void onSuccess(List<JsonObject> data, int code) {
                        if (!destroyed && data != null) presenter.showList(items(data), appendMode);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        LogUtil.e("MineDataLoader", "load " + page + ": " + msg);
                    }
                });
    }

    /**
     * Keeps the backend's order and drops what it cannot place: for types [1, 3, 2, 5] it yields
     * user info, divider and features, and skips the 5. An item without "type" counts as 0 and is
     * skipped too.
     */
    private static List<Object> items(List<JsonObject> data) {
        List<Object> items = new ArrayList<>();
        for (JsonObject item : data) {
            JsonElement type = item.get("type");
            int t = type == null ? 0 : type.getAsInt();
            if (t == 1) items.add(GSON.fromJson(item, HomeMeUserInfo.class));
            else if (t == 2) items.add(GSON.fromJson(item, HomeMeFeatures.class));
            else if (t == 3) items.add(GSON.fromJson(item, HomeMeDivider.class));
        }
        return items;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
