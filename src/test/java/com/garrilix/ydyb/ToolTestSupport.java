package com.garrilix.ydyb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.State;
import unnamed.UserManager;

/** The tool tests' set-up: a signed-in user of the backend stand-in, and waiting for its answers. */
final class ToolTestSupport {
    private ToolTestSupport() {
    }

    /** Starts the stand-in and signs a new device's user in; returns the server. */
    static BackendServer signIn(String deviceId) {
        BackendServer server = BackendServer.start();
        State.User user;
        synchronized (server.state) {
            user = server.state.login(deviceId);
        }
        UserManager.getInstance().login(user.uid, "", user.nickname, "");
        return server;
    }

    /** Runs the main looper until the condition holds (backend answers arrive on it). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Starts, resumes and shows the activity that from asked for last. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", next != null && next.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
