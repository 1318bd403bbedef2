/*
 * Pins several app-wide rules under AppApplication. DateUtil's once-a-day record holds only while
 * the stored date equals today, and its permission request is allowed only on the first call.
 * AdReadyChecker lets repeated checks of one tap through, blocks a second tap inside its gap, and
 * keeps a separate time for each kind of check. BaseFragment's visibility callbacks are recorded
 * as letters by Page, hosted in an empty Host, to check their order across a first show, a hide
 * and a show again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CoreRulesTest {

    @Test
    public void onceADayRecordHoldsForTodayOnly() {
        // HomeActivity writes the tab splash date under the key, then asks DateUtil by rule id.
        assertFalse(DateUtil.hasRecord(1005));
        // A record counts only when the stored date equals DateUtil.today(), so the older date
        // written next clears it.
        SpHelper.instance.putString("KEY_HOME_TAB_WIFI", DateUtil.today());
        assertTrue(DateUtil.hasRecord(1005));
        SpHelper.instance.putString("KEY_HOME_TAB_WIFI", "2001-01-01");
        assertFalse(DateUtil.hasRecord(1005));

        // The first call is allowed and an immediate second one is refused.
        assertTrue(DateUtil.canRequestPermissions());
        assertFalse(DateUtil.canRequestPermissions());
        assertTrue(DateUtil.checkDays(5));
    }

    @Test
    public void fastTapsAreStoppedButOneTapPassesAllItsChecks() {
        // Time moves only through idleFor on the main looper, so these checks see the looper's
        // clock. The two calls at the same instant pass, a call 300 ms later is blocked, and a
        // call after a further GAP_MS passes again.
        assertTrue(AdReadyChecker.isReady());
        assertTrue(AdReadyChecker.isReady()); // the same tap, checked again further on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(AdReadyChecker.isReady());
        assertTrue(AdReadyChecker.isGoldReady()); // each check keeps its own time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdReadyChecker.GAP_MS));
        assertTrue(AdReadyChecker.isReady());
    }

    public static class Page extends BaseFragment {
        final StringBuilder events = new StringBuilder();

        @Override
        public void onLazyLoad() {
            events.append("L");
        }

        @Override
        public void setStatusBar() {
            events.append("S");
        }

        @Override
        public void onVisible() {
            events.append("V");
        }

        @Override
        public void onInvisible() {
            events.append("I");
        }
    }

    /**
     * An empty subclass, so that Robolectric can build BaseFragmentActivity as an activity.
     */
    public static class Host extends BaseFragmentActivity {
    }

    @Test
    public void pageIsToldWhenItReallyShowsAndHides() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The container gets android.R.id.custom and becomes the content view, giving
        // replaceFragment a view with that id to place the page in.
        FrameLayout container = new FrameLayout(host);
        container.setId(android.R.id.custom);
        host.setContentView(container);
        Page page = new Page();
        host.replaceFragment(page, android.R.id.custom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LSV", page.events.toString());

        host.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        // Hiding appends I. Showing again appends S and V but no second L, so the lazy load ran
        // only once.
        assertEquals("LSVISV", page.events.toString());
        assertTrue(page.isShowing());
    }
}
