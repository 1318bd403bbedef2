package unnamed;

import android.app.Activity;

import com.lxj.xpopup.XPopup;

/** Starts an XPopup builder for an activity. */
public final class PopupBuilderUtil {
    private PopupBuilderUtil() {
    }

    public static XPopup.Builder create(Activity activity) {
        return new XPopup.Builder(activity);
    }
}
