/*
 * Turns the content config JSON into a ConfigResponse whose section objects wrap their JSON and
 * read values later. It also reads channel lists and string arrays into plain lists.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the content config JSON: {"update_time": ms, "layout": {...}, "feed": {...},
 * "player": {...}, "cache": {...}, "detail": {...}}. A section left out is null in the response.
 */
class ConfigParser {

    /**
     * A section that is present but not a JSON object is treated like a missing one and comes back
     * as null.
     */
    static ConfigResponse parseConfig(JSONObject json) {
        JSONObject layout = json.optJSONObject("layout");
        JSONObject feed = json.optJSONObject("feed");
        JSONObject player = json.optJSONObject("player");
        JSONObject cache = json.optJSONObject("cache");
        JSONObject detail = json.optJSONObject("detail");
        // A missing or unreadable update_time becomes 0.
        return new ConfigResponse(json.optLong("update_time"),
                layout == null ? null : new LayoutConfig(layout),
                feed == null ? null : new FeedResponse(feed),
                player == null ? null : new PlayerConfig(player),
                cache == null ? null : new CacheConfig(cache),
                detail == null ? null : new DetailConfig(detail));
    }

    /** The "channels" array, each entry {"name": ..., "key": ...}; empty when there is none. */
    static List<FeedResponse.ChannelItem> parseChannels(JSONObject json) {
        List<FeedResponse.ChannelItem> channels = new ArrayList<>();
        JSONArray array = json.optJSONArray("channels");
        // The null check in the loop condition makes a missing or non-array "channels" give an
        // empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects are skipped; a missing name or key becomes "".
            if (item != null) {
                channels.add(new FeedResponse.ChannelItem(item.optString("name"), item.optString("key")));
            }
        }
        return channels;
    }

    /**
     * A null array gives an empty list, not null.
     */
    static List<String> parseStrings(JSONArray array) {
        List<String> values = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each element becomes text: a number 5 becomes "5", and a missing index gives "".
            values.add(array.optString(i));
        }
        return values;
    }
}
