// Stand-in for JetpackMvvm's LogUtils (me.hgj.jetpackmvvm, not served): debug logging.
package me.hgj.jetpackmvvm.util;

import android.util.Log;

public class LogUtils {

    public static void debugInfo(String tag, String msg) {
        if (msg != null) {
            Log.d(tag == null ? "JetpackMvvm" : tag, msg);
        }
    }
}
