package unnamed;

import android.app.Activity;

/**
 * The WiFi check screen of the tool version (DetectToolFragment): the same check, without the
 * WiFi-guide events of the app version.
 */
public class ToolVideoHelper extends VideoHelper {

    public ToolVideoHelper(Activity activity, RewardCallback callback, boolean hideBack, boolean isWiFiGuide) {
        super(activity, callback, hideBack, false);
    }
}
