/*
 * Reads the thumbnail size settings from the "detail" JSON each time a getter is called.
 */
package unnamed;

import org.json.JSONObject;

/** The "detail" section of the content config: the thumbnail size. */
class DetailConfig {
    private final JSONObject json;

    DetailConfig(JSONObject json) {
        this.json = json;
    }

    ThumbConfig getThumbConfig() {
        JSONObject thumb = json.optJSONObject("thumb");
        // Null when "thumb" is missing or not an object.
        return thumb == null ? null : new ThumbConfig(thumb);
    }

    static class ThumbConfig {
        private final JSONObject json;

        ThumbConfig(JSONObject json) {
            this.json = json;
        }

        int getWidth() {
            // Defaults of 70 for width and height and 50 for ratio apply when a key is missing or
            // not numeric.
            return json.optInt("width", 70);
        }

        int getHeight() {
            return json.optInt("height", 70);
        }

        int getRatio() {
            return json.optInt("ratio", 50);
        }
    }
}
