/*
 * Reads sections of a JSON object on demand: each getter looks its key up at call time, and the
 * nested ColorConfig, FontConfig and ListConfig wrap their own sub-objects the same way. A
 * sub-section that is missing or not an object yields null rather than an empty config, so callers
 * check before use. Numbers fall back to fixed defaults and colour strings to the empty string
 * when a key is missing.
 */
package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * The "feed" section of the content config: colours, channels, font sizes and list settings. A
 * colour left out is empty, which RemoteConfig's colour getters turn into their defaults.
 */
class FeedResponse {
    private final JSONObject json;

    FeedResponse(JSONObject json) {
        this.json = json;
    }

    ColorConfig getColorConfig() {
        // optJSONObject gives null both when the key is absent and when it holds a non-object
        // value.
        JSONObject colors = json.optJSONObject("colors");
        return colors == null ? null : new ColorConfig(colors);
    }

    /** Null when the section names no channels, so the current list stays. */
    List<ChannelItem> getChannels() {
        // The whole section, not the array, is passed to the parser.
        return json.has("channels") ? ConfigParser.parseChannels(json) : null;
    }

    FontConfig getFontConfig() {
        JSONObject fonts = json.optJSONObject("fonts");
        return fonts == null ? null : new FontConfig(fonts);
    }

    ListConfig getListConfig() {
        JSONObject list = json.optJSONObject("list");
        return list == null ? null : new ListConfig(list);
    }

    int getRefreshCount() {
        // Zero when the key is missing or not a number; load_status below follows the same rule.
        return json.optInt("refresh_count", 0);
    }

    int getLoadStatus() {
        return json.optInt("load_status", 0);
    }

    /** A news channel: its display name and its key. */
    static class ChannelItem {
        /**
         * Both stay as given; the constructor does no checks, so either may be null.
         */
        final String name;
        final String key;

        ChannelItem(String name, String key) {
            this.name = name;
            this.key = key;
        }
    }

    static class ColorConfig {
        private final JSONObject json;

        ColorConfig(JSONObject json) {
            this.json = json;
        }

        String getPrimaryColor() {
            // optString yields the empty string for a missing key, so each colour getter returns
            // "" rather than null.
            return json.optString("primary");
        }

        String getSecondaryColor() {
            return json.optString("secondary");
        }

        String getAccentColor() {
            return json.optString("accent");
        }

        String getBackgroundColor() {
            return json.optString("background");
        }

        String getButtonColor() {
            return json.optString("button");
        }

        String getTitleColor() {
            return json.optString("title");
        }

        String getShadowColor() {
            return json.optString("shadow");
        }

        String getLightTextColor() {
            return json.optString("light_text");
        }

        String getAlertColor() {
            return json.optString("alert");
        }

        String getBodyTextColor() {
            return json.optString("body_text");
        }

        String getHintColor() {
            return json.optString("hint");
        }

        String getDividerColor() {
            return json.optString("divider");
        }

        String getLinkColor() {
            return json.optString("link");
        }
    }

    static class FontConfig {
        private final JSONObject json;

        FontConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * Each font size has its own default for an absent key: with {"title": 20} this returns 20
         * while getBodySize still returns 15.
         */
        int getTitleSize() {
            return json.optInt("title", 17);
        }

        int getSubtitleSize() {
            return json.optInt("subtitle", 12);
        }

        int getBodySize() {
            return json.optInt("body", 15);
        }

        int getCaptionSize() {
            return json.optInt("caption", 15);
        }

        int getTagSize() {
            return json.optInt("tag", 13);
        }

        int getCommentSize() {
            return json.optInt("comment", 14);
        }

        int getAuthorSize() {
            return json.optInt("author", 17);
        }

        int getShareSize() {
            return json.optInt("share", 12);
        }

        int getDateSize() {
            return json.optInt("date", 12);
        }
    }

    static class ListConfig {
        private final JSONObject json;

        ListConfig(JSONObject json) {
            this.json = json;
        }

        int getHeaderLines() {
            // Header and footer line counts default to 4, the last tab to 0.
            return json.optInt("header_lines", 4);
        }

        int getFooterLines() {
            return json.optInt("footer_lines", 4);
        }

        int getLastTab() {
            return json.optInt("last_tab", 0);
        }

        /**
         * Empty string when the key is missing, like the colour getters.
         */
        String getDarkTextColor() {
            return json.optString("dark_text");
        }
    }
}
