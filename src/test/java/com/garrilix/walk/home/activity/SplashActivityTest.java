/*
 * Drives SplashActivity through a cold start against a backend started for each test, and pumps
 * the main looper until the splash starts its next activity. The backend's tool_switch value picks
 * the target: 0 leads to HomeActivity and 1 to the tool edition's MainActivity. The choice is
 * recorded in SpHelper under KEY_TO_MAIN_ACTIVITY. A third test points ApiClient at a base URL
 * under missing/ and expects the error on the status view. It then starts the backend again and
 * taps that view to retry.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.garrilix.walk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The cold start from the launcher: device login, config, then the home screen or the tool edition. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Kept so each test can change the backend's config before the splash runs and can look up
     * users on it afterwards.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        // Every test begins with the switch off. The tool-edition test turns it on before it
        // builds the splash.
        server.state.config.put("tool_switch", 0);
    }

    /** Runs the main looper until the splash opens a screen (or a few seconds pass). */
    private static Intent nextScreen() throws InterruptedException {
        // At most 100 rounds of a 50 ms looper idle plus a 20 ms sleep, about 7 seconds in all.
        // The real sleep gives work on other threads time to post its results back to the main
        // looper.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The application's shadow records starts made from any context, so this helper needs
            // no reference to the splash.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void coldStartSignsInLoadsConfigAndOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextScreen();
        assertNotNull("the splash opened no screen", next);
        assertEquals("com.garrilix.walk.home.activity.HomeActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The user id stored after sign-in must exist on the backend, which shows that the device
        // login reached it.
        String uid = UserManager.getInstance().getUserId();
        assertNotNull(server.state.user(uid));
        // The tab list in AppConfig comes from the backend, so the two sizes must match.
        assertEquals(server.state.tabs.size(), AppConfig.instance.getTab_list().size());
        // 0 records that the home screen was chosen; the default of -1 would mean nothing was
        // stored.
        assertEquals(0, SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", -1));
    }

    @Test
    public void toolSwitchOpensTheToolEdition() throws Exception {
        server.state.config.put("tool_switch", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals("com.garrilix.ydyb.activity.MainActivity", next.getComponent().getClassName());
        assertEquals(1, SpHelper.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", -1));
    }

    @Test
    public void failedLoginShowsTheErrorAndATapRetries() throws Exception {
        // The system property redirects the API client's base URL, so the login request goes under
        // missing/ and fails.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl() + "missing/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView status = splash.findViewById(R.id.statusTv);
        // Polls the status text on the same looper-and-sleep rhythm as nextScreen and gives up
        // after 100 rounds. The assertion that follows reports the last text shown.
        for (int i = 0; i < 100 && !status.getText().toString().contains("no endpoint"); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(status.getText().toString(), status.getText().toString().contains("no endpoint"));
        // A failed login leaves the splash open so that a tap can retry.
        assertTrue(!splash.isFinishing());

        // The backend is started again before the click, and the retry is then expected to reach
        // the home screen.
        BackendServer.start();
        status.performClick();
        Intent next = nextScreen();
        assertNotNull("the retry opened no screen", next);
        assertEquals("com.garrilix.walk.home.activity.HomeActivity", next.getComponent().getClassName());
    }
}
