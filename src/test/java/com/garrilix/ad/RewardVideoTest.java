/*
 * Logs a user into the in-process backend and into the app, grants a record worth 40 gold, and
 * then drives one shared AdPresenter through two rewarded videos, each with its own position and
 * callBackType. The first video must pay through the listener and raise the backend's gold. The
 * second must post a HomeRewardVideoTaskEvent carrying its task. preloaded waits for a cached ad
 * before each show.
 */
package com.garrilix.ad;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent;
import com.garrilix.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.State;
import unnamed.DayAtmView;
import unnamed.UserManager;

/** A rewarded video, shown the way a screen asks for it, pays the reward its callBackType names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RewardVideoTest {

    /** The presenter as HomeActivity preloads it, with its first ad cached. */
    private static AdPresenter preloaded(FragmentActivity activity) throws InterruptedException {
        AdPresenter presenter = AdPresenter.getInstance(activity);
        // isLoadSuccess is polled until an ad is cached; the two further seconds let whatever the
        // load queued on the main looper run before a show.
        AdTestSupport.until("reward video cached", presenter::isLoadSuccess);
        AdTestSupport.passTime(Duration.ofSeconds(2));
        return presenter;
    }

    public static class TaskEvents {
        final List<HomeRewardVideoTaskEvent> events = new ArrayList<>();

        @Subscribe
        public void on(HomeRewardVideoTaskEvent event) {
            events.add(event);
        }
    }

    /** One presenter, as the app keeps it: a gold dialog's "double" video, then the ATM page's task video. */
    @Test
    public void eachVideoPaysItsScreensReward() throws Exception {
        FragmentActivity activity = AdTestSupport.host();
        State state = BackendServer.start().state;
        State.User user;
        String did;
        // login and grant change the shared backend state, so they run under its lock like every
        // other access here; did names the 40-gold record that the double video pays again.
        synchronized (state) {
            user = state.login("device-reward-double");
            did = state.grant(user, 40);
        }
        // The app is logged in as the backend's user, so both sides use the same uid.
        UserManager.getInstance().login(user.uid, null, user.nickname, null);
        AdPresenter presenter = preloaded(activity);

        // 2000, as BaseDialogFragment.requestRewardVideo asks for it: the record's gold once more.
        List<GoldBean> paid = new ArrayList<>();
        presenter.setPosition(MessageEvent.EVENT_CODE_1059, "", did);
        presenter.setListener(new DayAtmView() {
            @Override
            public void onGoldReceived(GoldBean gold, String type) {
                paid.add(gold);
            }
        });
        presenter.showRewardVideo(2000, activity);
        AdTestSupport.until("gold paid", () -> !paid.isEmpty());
        // Worked numbers: the listener sees the record's 40, and the backend total is the granted
        // 40 plus the 40 paid here, 80, read under the lock.
        assertEquals(40, paid.get(0).getGold());
        synchronized (state) {
            assertEquals(80, user.gold);
        }

        // 15000, as DayAtmFragment.showRewardVideo asks for it: the task event the page claims.
        TaskEvents subscriber = new TaskEvents();
        EventBus.getDefault().register(subscriber);
        try {
            // preloaded is called again so the second show waits for a cached ad, just as the
            // first did.
            preloaded(activity);
            presenter.setPosition(HomeRewardVideoTaskEvent.POSITION_ATM_REWARD_TASK, "task-7", "");
            // With the listener cleared, the only way the second video's outcome reaches the test
            // is the event.
            presenter.setListener(null);
            presenter.showRewardVideo(15000, activity);
            AdTestSupport.until("task event", () -> !subscriber.events.isEmpty());
            HomeRewardVideoTaskEvent event = subscriber.events.get(0);
            assertEquals(HomeRewardVideoTaskEvent.POSITION_ATM_REWARD_TASK, event.getPosition());
            assertEquals("task-7", event.getTask());
            // The event's position and task must equal what setPosition gave, and its type must be
            // the one this callBackType produces.
            assertEquals(3, event.getType());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
