// Stand-in for a Pangle DP content-SDK internal (com.bytedance.sdk.dp, not served), under the
// names RemoteConfig uses: JSON helpers.
package com.bytedance.sdk.dp.proguard.by;

import org.json.JSONException;
import org.json.JSONObject;

public class u1870 {

    /** Parses a JSON object; null for text that is not one. */
    public static JSONObject ኤ(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
