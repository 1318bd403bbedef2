/*
 * Static helpers that open the soft keyboard for one field and close it for an activity's window.
 */
package com.garrilix.walk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void show(Activity activity, EditText editText) {
        // Focus comes first, because the input method serves the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request that the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard of the activity's focused view, if any.
     */
    public static void hide(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still names the activity's window,
        // so hiding works either way.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
