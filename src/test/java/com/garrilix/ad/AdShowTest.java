/*
 * Robolectric tests that start each ad job the way a screen does, then poll through
 * AdTestSupport.until while the main looper runs, until the job shows its outcome. An outcome can
 * be callbacks in order, a position posted on EventBus, views added to a container, or an ad event
 * recorded by the in-process backend. reported scans that backend's stored events under its state
 * lock. Each test begins with a new host activity from AdTestSupport.host.
 */
package com.garrilix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.ad.msdk.R;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.ad.msdk.presenter.SplashAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.event.IntEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import unnamed.AdCallback;
import unnamed.AppConstants;
import unnamed.SplashAdListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
/** The interstitial, full-screen, feed and splash jobs, each as a screen starts it, on the ad SDK stand-ins. */
public class AdShowTest {

    @Test
    public void sceneInterstitialShowsThenClosesAndIsReported() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        InteractionAdPresenter presenter = InteractionAdPresenter.getInstance(activity);

        List<String> calls = new ArrayList<>();
        // Only onAdShow and onAdClose are recorded, in call order, so the exact list asserted
        // below means one show followed by one close.
        presenter.setAdCallback(new AdCallback() {
            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }
        });
        presenter.showForScene(activity, 1012);
        AdTestSupport.until("closed", () -> calls.contains("close"));
        assertEquals(List.of("show", "close"), calls);
        // The report is checked separately from the close, so it is polled for on its own: the
        // label, the event_type "3" and the module must all match one stored event.
        AdTestSupport.until("reported", () -> reported("插全屏广告", "3", "疯狂答题王"));
    }

    /**
     * Public and static so EventBus can register it and call on; it keeps every IntEvent value
     * posted while it is registered.
     */
    public static class FinishEvents {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void on(IntEvent event) {
            positions.add(event.getValue());
        }
    }

    @Test
    public void fullScreenVideoShowsClosesAndTellsItsPosition() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        FinishEvents subscriber = new FinishEvents();
        // Registered before showAd so no event is missed, and unregistered in finally so events
        // from later tests do not reach it.
        EventBus.getDefault().register(subscriber);
        try {
            FullScreenVideoPresenter.getInstance(activity).showAd(activity, 1047);
            // The finish event must carry the same position the video was shown for, 1047 here.
            AdTestSupport.until("finished", () -> subscriber.positions.contains(1047));
            AdTestSupport.until("reported", () -> reported("插全屏广告", "1", "疯狂答题王"));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void nativeFeedFillsItsContainerWithTheAdsTitle() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        FeedAdNativeSinglePresenter.getInstance(activity).showFeedAd(activity, container);
        // Waits for the title view inside the container, then checks that it was given text and
        // not just inflated.
        AdTestSupport.until("filled", () -> container.findViewById(R.id.tv_listitem_ad_title) != null);
        TextView title = container.findViewById(R.id.tv_listitem_ad_title);
        assertTrue(title.getText().length() > 0);
    }

    @Test
    public void expressFeedFillsItsContainerThroughTheKsAdapter() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        // The presenter gets the slot id from AppConstants and the module label that the report
        // must carry.
        new FeedAdPresenter(activity, AppConstants.getSlotId()).showFeedAd(container, activity, "疯狂答题王");
        AdTestSupport.until("filled", () -> container.getChildCount() == 1);
        // Only an ad that came through the custom network "ADks" is reported as 快手.
        AdTestSupport.until("reported", () -> reported("快手", "1", "疯狂答题王"));
    }

    @Test
    public void splashShowsThenDismisses() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        FrameLayout container = new FrameLayout(activity);
        TextView skip = new TextView(activity);
        container.addView(skip);
        activity.setContentView(container);
        List<String> calls = new ArrayList<>();

        new SplashAdPresenter(activity, container, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdDismiss() {
                calls.add("dismiss");
            }
        }, skip, 1).load();
        // Waits until the skip view is visible while the container holds one child; by then only
        // onAdLoaded may have been called.
        AdTestSupport.until("shown", () -> container.getChildCount() == 1 && skip.getVisibility() == View.VISIBLE);
        assertEquals(List.of("loaded"), calls);
        // The network's splash lasts three seconds, less than the skip countdown.
        AdTestSupport.passTime(Duration.ofSeconds(4));
        assertEquals(List.of("loaded", "dismiss"), calls);
    }

    /**
     * True when any stored event holds label among its values and matches eventType and module
     * exactly; the lock is held for the whole scan so events recorded on another thread cannot
     * change the list mid-iteration.
     */
    static boolean reported(String label, String eventType, String module) {
        synchronized (BackendServer.start().state) {
            for (Map<String, String> e : BackendServer.start().state.adEvents) {
                if (e.containsValue(label) && eventType.equals(e.get("event_type")) && module.equals(e.get("module_type"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
