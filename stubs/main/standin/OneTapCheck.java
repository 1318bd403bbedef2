// Stand-in for NetEase's one-tap check of the phone's own number (a carrier service that cannot be
// had here). Verification services are not rebuilt: it answers on the main looper as a phone whose
// number the carrier confirms, with a fresh token and access code. After setPassing(false) the
// carrier cannot confirm it and both come back empty.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class OneTapCheck {
    public interface Listener {
        void onResult(String token, String accessCode);
    }

    private static boolean passing = true;

    private OneTapCheck() {
    }

    public static void setPassing(boolean pass) {
        passing = pass;
    }

    public static void verify(Listener listener) {
        boolean pass = passing;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pass) listener.onResult(UUID.randomUUID().toString(), UUID.randomUUID().toString().substring(0, 8));
            else listener.onResult("", "");
        });
    }
}
