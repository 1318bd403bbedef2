/*
 * Checks that WebViewActivity, started for a browse task with a three-second view time, posts one
 * MessageEvent on the default EventBus, and only once the page has been in front for that long. It
 * also checks that a second start with HasGot set posts nothing more. The test registers itself so
 * onEvent collects events into a list. It drives the main looper by virtual time and unregisters
 * in finally, so a failed assertion cannot leave this instance subscribed for later tests.
 */
package com.garrilix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garrilix.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

    /**
     * Filled by onEvent on whichever thread posts; each test gets a fresh instance, so it starts
     * empty.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * Builds the launch intent for the browse task; only hasGot varies between the two launches
     * below.
     */
    private Intent task(boolean hasGot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("Url", "https://app.example/task.html");
        intent.putExtra("Task", "H5AD");
        intent.putExtra("ViewTime", 3);
        intent.putExtra("HasGot", hasGot);
        intent.putExtra("position", MessageEvent.EVENT_CODE_1053);
        return intent;
    }

    @Test
    public void browseTaskPaysOnlyAfterViewTimeInFrontAndOnlyOnce() {
        // Registration must come before setup so an event posted during startup is not missed.
        EventBus.getDefault().register(this);
        try {
            ActivityController<WebViewActivity> controller =
                    Robolectric.buildActivity(WebViewActivity.class, task(false)).setup();
            // Two virtual seconds in front, short of the three-second view time, then the page
            // leaves the front.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            controller.pause();
            // Ten paused seconds would pass the view time many times over, so an empty list shows
            // that paused time is not counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(events.isEmpty());

            controller.resume();
            // Five more seconds in front makes seven in all, or five after the resume alone, past
            // three seconds either way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1, events.size());
            assertTrue(events.get(0).isFlag());
            assertEquals("ad", events.get(0).getType());
            assertEquals(MessageEvent.EVENT_CODE_1053, events.get(0).getCode());

            // The same task already marked got: ten seconds later the count must still be one.
            Robolectric.buildActivity(WebViewActivity.class, task(true)).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
