// Stand-in for signing in with WeChat (the WeChat app and its open SDK, which cannot be had here).
// Sign-in services are not rebuilt: asked to authorise, it answers on the main looper as a user who
// grants, with a fresh auth code and the caller's state, as WeChat hands them back to the app.
// After setGranting(false) it answers as a user who cancels.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class WechatLogin {
    public interface Listener {
        void onCode(String code, String state);

        void onCancel(String state);
    }

    private static boolean granting = true;

    private WechatLogin() {
    }

    public static void setGranting(boolean grant) {
        granting = grant;
    }

    public static void authorize(String state, Listener listener) {
        boolean grant = granting;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (grant) listener.onCode(UUID.randomUUID().toString().replace("-", ""), state);
            else listener.onCancel(state);
        });
    }
}
