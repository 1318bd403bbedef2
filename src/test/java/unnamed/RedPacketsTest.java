/*
 * Claims each red-packet reward against the BackendServer and checks that it pays once, following
 * its rule. Before each test, a fresh user is logged in on the server and in UserManager, under a
 * device id made unique with nanoTime, so gold always starts at 0. Small adapters turn
 * RewardVideoCallback, DayAtmView, HttpCallback and RedPackCallback into Recorder calls, so every
 * claim is awaited the same way. Each test finishes by comparing the user's gold on the server
 * with the sum of the successful claims only.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.bean.walk.GlobBean;
import com.garrilix.common.bean.walk.RewardVideoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.State;

/** The red-packet plays' claims against the backend stand-in: each pays once, as its rule says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RedPacketsTest {

    private State state;
    private State.User user;

    @Before
    public void signIn() {
        // The server state is shared with the server's threads, so it is read and changed only
        // while holding its lock.
        state = BackendServer.start().state;
        synchronized (state) {
            user = state.login("device-red-" + System.nanoTime());
        }
        UserManager.getInstance().login(user.uid, null, user.nickname, null);
    }

    /**
     * Reads the user's gold under the state's lock, because the server's request threads update
     * it.
     */
    private long gold() {
        synchronized (state) {
            return user.gold;
        }
    }

    @Test
    public void atmVideoTaskWaitsItsCountdownBeforeItPaysAgain() throws Exception {
        Recorder<RewardVideoBean> first = new Recorder<>();
        // The first ltvVideo claim pays 300. An immediate repeat is refused with the cooldown
        // message, and an unknown task name is refused by name. The final total of 300 shows that
        // neither refusal paid anything.
        new RewardVideoModel(callback(first)).loadReward(user.uid, "ltvVideo");
        assertEquals(300, first.await().data.getVideo_gold());
        Recorder<RewardVideoBean> second = new Recorder<>();
        new RewardVideoModel(callback(second)).loadReward(user.uid, "ltvVideo");
        assertEquals("任务冷却中", second.await().error);
        Recorder<RewardVideoBean> unknown = new Recorder<>();
        new RewardVideoModel(callback(unknown)).loadReward(user.uid, "flop");
        assertEquals("unknown task flop", unknown.await().error);
        assertEquals(300, gold());
    }

    /**
     * The request type is passed to the Recorder as its code.
     */
    private static <T> RewardVideoCallback<T> callback(Recorder<T> recorder) {
        return new RewardVideoCallback<T>() {
            @Override
            public void onLoadDataSuccess(T data, int requestType) {
                recorder.onSuccess(data, requestType);
            }

            @Override
            public void onLoadDataFail(String errorMsg, int requestType) {
                recorder.onError(errorMsg, requestType);
            }
        };
    }

    @Test
    public void browseTaskPaysOncePerDay() throws Exception {
        Recorder<GoldBean> paid = new Recorder<>();
        Recorder<GoldBean> again = new Recorder<>();
        // rewardGold pays 200, and the later showGoldAd call for the same id on the same day is
        // refused. The total stays at 200.
        new RewardVideoPresenter(null, view(paid)).rewardGold("1");
        assertEquals(200, paid.await().data.getGold());
        new RewardVideoPresenter(null, view(again)).showGoldAd("1");
        assertEquals("今日已领取", again.await().error);
        assertEquals(200, gold());
    }

    /**
     * DayAtmView carries no status, so success is recorded as 200 and failure as 400.
     */
    private static DayAtmView view(Recorder<GoldBean> recorder) {
        return new DayAtmView() {
            @Override
            public void onGoldReceived(GoldBean gold, String type) {
                recorder.onSuccess(gold, 200);
            }

            @Override
            public void onRequestError(String msg) {
                recorder.onError(msg, 400);
            }
        };
    }

    @Test
    public void groupRedEnvelopeCreditsGoldOnce() throws Exception {
        Recorder<GlobBean> opened = new Recorder<>();
        // Opening hb3 credits 160, and opening it again is refused. hb1 answers 404, so the user's
        // gold equals the first credit alone.
        new GlobRequest(httpCallback(opened)).execute("hb3");
        int gold = opened.await().data.getList().getGold();
        assertEquals(160, gold);

        Recorder<GlobBean> twice = new Recorder<>();
        new GlobRequest(httpCallback(twice)).execute("hb3");
        assertEquals("红包已领取", twice.await().error);
        Recorder<GlobBean> plainMessage = new Recorder<>();
        new GlobRequest(httpCallback(plainMessage)).execute("hb1");
        assertEquals(404, plainMessage.await().code);
        assertEquals(gold, gold());
    }

    private static <T> HttpCallback<T> httpCallback(Recorder<T> recorder) {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T data, int code) {
                recorder.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                recorder.onError(msg, code);
            }
        };
    }

    @Test
    public void redPackRainPaysAThirdOfWhatIsMissingThreeTimesADay() throws Exception {
        // The first claim starts from 0 gold, so 0.3 is missing and a third of it is 0.1. If that
        // 0.1 is credited as 1000 gold, the missing amount drops to 0.2, and a third of it is
        // 0.0666… cut to 0.0666. The fourth claim in a day returns no data and an error.
        double[] reds = new double[3];
        for (int i = 0; i < 3; i++) {
            Recorder<RedPackageBean> pack = new Recorder<>();
            new RedPackLoader(redPackCallback(pack)).load(user.uid);
            reds[i] = pack.await().data.getRed();
            // gold() is read after the claim, so the balance and the difference must already
            // reflect the gold that was just credited.
            assertEquals(gold() / 10000.0, pack.data.getBalance(), 1e-9);
            assertEquals(Math.max(0, 3000 - gold()) / 10000.0, pack.data.getDifference(), 1e-9);
        }
        assertEquals(0.1, reds[0], 1e-9);
        assertEquals(0.0666, reds[1], 1e-9);
        Recorder<RedPackageBean> over = new Recorder<>();
        new RedPackLoader(redPackCallback(over)).load(user.uid);
        assertNull(over.await().data);
        assertNotNull(over.error);
    }

    private static <T> RedPackCallback<T> redPackCallback(Recorder<T> recorder) {
        return new RedPackCallback<T>() {
            @Override
            public void onSuccess(T data, int code) {
                recorder.onSuccess(data, code);
            }

            @Override
            public void onError(String msg, int code) {
                recorder.onError(msg, code);
            }
        };
    }
}
