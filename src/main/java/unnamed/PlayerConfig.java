/*
 * Wraps the "player" JSON object and reads each setting on every call, and each getter falls back
 * to its own default when the key is absent. Most settings default to 1, the counts and indexes to
 * 0. The string lists come from ConfigParser.parseStrings.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/** The "player" section of the content config; a value left out keeps RemoteConfig's default. */
class PlayerConfig {
    private final JSONObject json;

    PlayerConfig(JSONObject json) {
        this.json = json;
    }

    int getHotPosition() {
        return json.optInt("hot_position", 1);
    }

    int getVideoPlayMode() {
        return json.optInt("video_play_mode", 1);
    }

    int getShowAd() {
        return json.optInt("show_ad", 1);
    }

    int getAdStyle() {
        return json.optInt("ad_style", 1);
    }

    int getSearchMode() {
        return json.optInt("search_mode", 1);
    }

    int getSortMode() {
        return json.optInt("sort_mode", 1);
    }

    int getBannerCount() {
        return json.optInt("banner_count", 0);
    }

    int getShortVideoFlag() {
        return json.optInt("short_video", 1);
    }

    int getLastItem() {
        return json.optInt("last_item", 0);
    }

    int getRetryIndex() {
        return json.optInt("retry_index", 0);
    }

    int getEnableFlag() {
        return json.optInt("enable", 1);
    }

    int getShowLabel() {
        return json.optInt("show_label", 1);
    }

    int getMainTab() {
        return json.optInt("main_tab", 0);
    }

    int getLoadingOffset() {
        return json.optInt("loading_offset", 0);
    }

    /**
     * optJSONArray yields null when "blocked" is absent or not an array, and that null is what
     * parseStrings receives.
     */
    List<String> getBlockedList() {
        return ConfigParser.parseStrings(json.optJSONArray("blocked"));
    }

    int getUseCache() {
        return json.optInt("use_cache", 1);
    }

    List<String> getHiddenChannels() {
        return ConfigParser.parseStrings(json.optJSONArray("hidden_channels"));
    }

    int getAdEnabled() {
        return json.optInt("ad_enabled", 1);
    }

    /**
     * Read with optLong, so a missing value gives 3000.
     */
    long getRequestTimeoutMs() {
        return json.optLong("request_timeout_ms", 3000);
    }

    int getIconSize() {
        return json.optInt("icon_size", 24);
    }

    int getPreloadFlag() {
        return json.optInt("preload", 1);
    }

    int getShadowEnabled() {
        return json.optInt("shadow", 1);
    }
}
