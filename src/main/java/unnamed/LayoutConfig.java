/*
 * Wraps the "layout" JSON object and reads each setting with optInt on every call, so each getter
 * returns its own fallback when the key is absent or not a number. SpacingConfig and Spacing wrap
 * the nested "spacing" object and its groups the same way. Only the reference is stored, so the
 * values follow the JSONObject passed in.
 */
package unnamed;

import org.json.JSONObject;

/** The "layout" section of the content config; a value left out keeps RemoteConfig's default. */
class LayoutConfig {
    private final JSONObject json;

    LayoutConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns null rather than an empty config when "spacing" is missing or not an object, so
     * callers must check before reading groups.
     */
    SpacingConfig getSpacingConfig() {
        JSONObject spacing = json.optJSONObject("spacing");
        return spacing == null ? null : new SpacingConfig(spacing);
    }

    /**
     * optInt converts a numeric string such as "90" to 90; any other non-number yields 60.
     */
    int getCacheTtlSeconds() {
        return json.optInt("cache_ttl_seconds", 60);
    }

    int getScrollOffset() {
        return json.optInt("scroll_offset", 0);
    }

    int getRetryCount() {
        return json.optInt("retry_count", 0);
    }

    int getMinColumns() {
        return json.optInt("min_columns", 2);
    }

    int getForceRefreshFlag() {
        return json.optInt("force_refresh", 1);
    }

    int getTopLimit() {
        // Unlike the other settings, both limits fall back to -1 when the key is absent.
        return json.optInt("top_limit", -1);
    }

    int getBottomLimit() {
        return json.optInt("bottom_limit", -1);
    }

    int getPlayMode() {
        return json.optInt("play_mode", 1);
    }

    int getLoadMoreIndex() {
        return json.optInt("load_more_index", 0);
    }

    int getLayoutType() {
        return json.optInt("layout_type", 2);
    }

    /** Spacing groups, each {"top", "bottom", "side"}; a group left out is null. */
    static class SpacingConfig {
        private final JSONObject json;

        SpacingConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * Each group getter builds a new Spacing over the named sub-object, or returns null when
         * that group is absent.
         */
        private Spacing group(String name) {
            JSONObject group = json.optJSONObject(name);
            return group == null ? null : new Spacing(group);
        }

        Spacing getGridSpacing() {
            return group("grid");
        }

        Spacing getCardPadding() {
            return group("card");
        }

        Spacing getTitleMargin() {
            return group("title");
        }

        Spacing getAuthorMargin() {
            return group("author");
        }

        Spacing getTagMargin() {
            return group("tag");
        }

        Spacing getCommentMargin() {
            return group("comment");
        }

        Spacing getShareMargin() {
            return group("share");
        }
    }

    static class Spacing {
        private final JSONObject json;

        Spacing(JSONObject json) {
            this.json = json;
        }

        /**
         * These reads have no explicit fallback, so a missing top, bottom or side reads as 0.
         */
        int getTop() {
            return json.optInt("top");
        }

        int getBottom() {
            return json.optInt("bottom");
        }

        int getSide() {
            return json.optInt("side");
        }
    }
}
