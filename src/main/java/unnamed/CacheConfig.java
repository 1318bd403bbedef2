/*
 * Wraps one parsed JSON object and reads each setting from it on every call, so nothing is cached
 * or checked up front. Each getter falls back to its fixed default when the key is missing or
 * cannot be read as a number.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The "cache" section of the content config; a value left out keeps RemoteConfig's default. */
class CacheConfig {
    /**
     * Held as given; later reads see any change made to this object.
     */
    private final JSONObject json;

    CacheConfig(JSONObject json) {
        this.json = json;
    }

    int getCacheMode() {
        return json.optInt("cache_mode", 0);
    }

    int getCacheLevel() {
        return json.optInt("cache_level", 0);
    }

    int getCachePolicy() {
        return json.optInt("cache_policy", 0);
    }

    int getPageSpacing() {
        return json.optInt("page_spacing", 8);
    }

    int getCacheLimitMb() {
        // Unlike the other size limits, this one defaults to -1 rather than a positive size.
        return json.optInt("cache_limit_mb", -1);
    }

    int getImageCacheMb() {
        return json.optInt("image_cache_mb", 800);
    }

    int getVideoCacheMb() {
        return json.optInt("video_cache_mb", 800);
    }

    int getFeedCacheMb() {
        return json.optInt("feed_cache_mb", 800);
    }

    int getAudioCacheMb() {
        return json.optInt("audio_cache_mb", 800);
    }

    int getCacheExpireMinutes() {
        return json.optInt("cache_expire_minutes", 1440);
    }

    int getPageSize() {
        return json.optInt("page_size", 25);
    }

    int getMaxItemCount() {
        return json.optInt("max_item_count", 400);
    }

    double getThresholdRatio() {
        // A fractional value, read as a double so 0.4 is not cut to 0.
        return json.optDouble("threshold_ratio", 0.4);
    }

    ExtraConfig getExtraConfig() {
        // Null when "extra" is missing or not a JSON object.
        JSONObject extra = json.optJSONObject("extra");
        return extra == null ? null : new ExtraConfig(extra);
    }

    /** Free-form extra settings, such as per-key channel lists. */
    static class ExtraConfig {
        private final JSONObject json;

        ExtraConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * Builds a new map on each call from the top-level keys only; nested objects and arrays
         * stay org.json values, and an empty "extra" gives an empty map.
         */
        Map<String, Object> getValues() {
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.opt(key));
            }
            return values;
        }
    }
}
