package unnamed;

import android.app.Activity;
import android.app.Application;

import com.garrilix.common.app.ActivityStack;

/** Makes sure ActivityStack follows the app's activities and holds this one. */
public final class ActivityRegistry {
    private ActivityRegistry() {
    }

    public static void register(Application app, Activity activity) {
        ActivityStack stack = ActivityStack.getInstance();
        stack.attach(app);
        stack.push(activity);
    }
}
