/*
 * Checks that InnerSplashActivity, given an EXTRA_POSITION int, finishes itself and starts the
 * screen mapped to that position, and that DispatchActivity turns an app-link key into a start of
 * the inner splash that carries a position. Before each test the backend is started and the global
 * config is replaced. The routed helper then runs the splash through its full lifecycle and reads
 * back the one activity it started.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garrilix.common.bean.AppConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.BackendServer;
import unnamed.AppConfig;

/** The inner splash as a router of positions, and app links dispatched to their screens. */
@RunWith(RobolectricTestRunner.class)
public class InnerSplashActivityTest {

    @Before
    public void config() {
        BackendServer.start();
        // A fresh AppConfigBean replaces whatever config an earlier test left. Routing then sees
        // default values, such as the open-screen switch being off, which position 13 depends on.
        AppConfig.setConfig(new AppConfigBean());
    }

    /**
     * Launches the splash for one position and returns the intent it started, or null if it
     * started none. The assertion inside requires the splash to be finishing in every case,
     * including a position that opens nothing.
     */
    private static Intent routed(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerSplashActivity.class)
                .putExtra(InnerSplashActivity.EXTRA_POSITION, position);
        // setup() runs create, start and resume, so routing done in any of those callbacks has
        // already happened when get() returns.
        Activity splash = Robolectric.buildActivity(InnerSplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        // Pops the next intent from Robolectric's record of started activities; null means nothing
        // was started.
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void positionsOpenTheirScreens() {
        assertEquals("com.garrilix.walk.home.activity.AtmWithDrawActivity", routed(10).getComponent().getClassName());
        assertEquals("com.garrilix.walk.plays.activity.LuckyFlopActivity", routed(0).getComponent().getClassName());
        assertEquals("com.garrilix.walk.plays.activity.CircleLotteryActivity", routed(2).getComponent().getClassName());
        assertEquals("com.garrilix.walk.plays.activity.LuckyRedActivity", routed(3).getComponent().getClassName());
        // With the open-screen switch off, the tab splash goes straight back home.
        assertEquals(HomeActivity.class.getName(), routed(13).getComponent().getClassName());
        // Position 5 starts no screen, yet routed still proves the splash finished.
        assertEquals(null, routed(5));
    }

    @Test
    public void appLinksGoThroughTheInnerSplash() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Start only records an intent on the plain activity. The dispatcher is then built from
        // that same intent so its own routing runs.
        DispatchActivity.start(from, "chouhongbao", "");
        Intent dispatch = Shadows.shadowOf(from).getNextStartedActivity();
        Activity dispatcher = Robolectric.buildActivity(DispatchActivity.class, dispatch).setup().get();
        Intent next = Shadows.shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(InnerSplashActivity.class.getName(), next.getComponent().getClassName());
        // The key chouhongbao maps to position 3, the position that routed(3) shows opening
        // LuckyRedActivity.
        assertEquals(3, next.getIntExtra(InnerSplashActivity.EXTRA_POSITION, -1));
        assertTrue(dispatcher.isFinishing());
    }
}
