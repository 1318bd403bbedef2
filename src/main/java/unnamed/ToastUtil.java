/*
 * Funnels every public variant into toast, which skips empty text, picks the caller's application
 * context or AppApplication.instance, and shows the toast on the main looper, running at once when
 * already there. Only one toast is tracked: each new one cancels the previous through the shared
 * current field, which getToastView also reads.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garrilix.common.app.AppApplication;

/**
 * Toasts on the main thread with the application context. The many names the code uses differ
 * only in duration; an empty message shows nothing.
 */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only written inside r, which always runs on the main thread.
     */
    private static Toast current;

    private ToastUtil() {
    }

    private static void toast(Context context, final CharSequence msg, final int duration) {
        if (TextUtils.isEmpty(msg)) return;
        final Context app = context != null ? context.getApplicationContext() : AppApplication.instance;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Cancelling first keeps rapid calls from queuing toasts one after another, so the
                // latest message replaces the old one.
                if (current != null) current.cancel();
                current = Toast.makeText(app, msg, duration);
                current.show();
            }
        };
        // Running inline on the main thread shows the toast without waiting for a queued message.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void show(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Resolves the string on the calling thread; an empty resource string shows nothing.
        toast(null, AppApplication.instance.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        toast(null, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String msg) {
        showLong(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToastMessage(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showWarnToast(String msg) {
        show(msg);
    }

    public static void showWarningToast(String msg) {
        show(msg);
    }

    public static void showAlertToast(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    /** The view of the last toast, or null when none was shown yet. */
    @SuppressWarnings("deprecation")
    public static View getToastView() {
        return current != null ? current.getView() : null;
    }
}
