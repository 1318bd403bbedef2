package com.garrilix.ad;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.AppConfigBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import unnamed.AppConfig;

/** A plain host activity, the backend stand-in and the server config that the ad jobs read. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    static FragmentActivity host() {
        BackendServer.start();
        AppConfig.setConfig(new AppConfigBean());
        // The tap debounce keeps earlier tests' taps while each test's clock starts anew: a minute
        // on, as in an app that has been running, every earlier tap is long past.
        passTime(Duration.ofMinutes(1));
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs the main looper (and waits for worker threads) until done, at most ten seconds. */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Lets the app's clock run on, e.g. past the tap debounce, running what falls due. */
    static void passTime(Duration duration) {
        ShadowLooper.shadowMainLooper().idleFor(duration);
        assertTrue(Looper.getMainLooper().isCurrentThread());
    }
}
