package com.garrilix.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.widget.BarView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.State;
import server.TabsState;
import unnamed.UserManager;

/** Signs a fresh stand-in user in and waits for the backend's answers while running the main looper. */
public final class TabsTestSupport {
    private TabsTestSupport() {
    }

    /** A fresh user, signed in; the clock a minute on, past earlier tests' taps. */
    public static State.User signIn(String device) {
        passTime(Duration.ofMinutes(1));
        State.User user = BackendServer.start().state.login(device + System.nanoTime());
        UserManager.getInstance().login(user.uid, "token", user.nickname, "");
        return user;
    }

    public static TabsState.Account account(State.User user) {
        synchronized (BackendServer.start().state) {
            return BackendServer.start().state.tabData.of(user);
        }
    }

    /** Each test's clock starts again while the tap debounce keeps earlier tests' taps: forget them. */
    public static void forgetTaps() {
        try {
            java.lang.reflect.Field last = unnamed.AdReadyChecker.class.getDeclaredField("LAST_PASS");
            last.setAccessible(true);
            ((java.util.Map<?, ?>) last.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's clock run on (past the tap debounce), running what falls due. */
    public static void passTime(Duration duration) {
        ShadowLooper.shadowMainLooper().idleFor(duration);
    }

    /** Runs the main looper for a while, for answers nothing on screen tells of. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await("a pause", () -> System.currentTimeMillis() > end);
    }

    public static void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(10));
            synchronized (BackendServer.start().state) {
                if (condition.getAsBoolean()) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** The list's row whose left text is the text, or null. */
    public static BarView row(LinearLayout list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BarView && text.equals(((BarView) child).getLeftTextView().getText().toString())) return (BarView) child;
        }
        return null;
    }

    /** Taps the me page's settings row once the page has loaded; returns the settings screen it starts. */
    public static UserSettingActivity openSettings(Activity host) {
        LinearLayout list = host.findViewById(R.id.mineListLay);
        await("the me page", () -> row(list, "功能设置") != null);
        row(list, "功能设置").performClick();
        await("the settings screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
    }
}
