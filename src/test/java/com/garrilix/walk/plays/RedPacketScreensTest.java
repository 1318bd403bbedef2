package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewFourDialogFragment;
import com.garrilix.walk.dialog.NewOneDialogFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowRedPackDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.SportRedDialogFragment;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;
import com.garrilix.walk.plays.fragment.DayAtmFragment;
import com.garrilix.walk.plays.fragment.HbyFragment;
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.State;
import unnamed.AppConfig;
import unnamed.SpHelper;
import unnamed.UserManager;

/** The red-packet screens, each in a plain host, against the backend stand-in and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RedPacketScreensTest {

    private static int tests;
    private State state;
    private State.User user;
    private ActivityController<FragmentActivity> host;

    @Before
    public void signIn() {
        state = BackendServer.start().state;
        synchronized (state) {
            user = state.login("device-red-screens-" + System.nanoTime());
        }
        UserManager.getInstance().login(user.uid, null, user.nickname, null);
        AppConfig.setConfig(new AppConfigBean());
        // Each test's clock starts anew while the tap debounce keeps earlier tests' taps: each test
        // starts ten minutes later than the one before, so every earlier tap is long past.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(10L * ++tests));
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The page in the host, and the reward video cached as the app preloads it. */
    private <T extends Fragment> T open(T page) throws InterruptedException {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AdPresenter ads = AdPresenter.getInstance(host.get());
        until("reward video cached", ads::isLoadSuccess);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        return page;
    }

    private long gold() {
        synchronized (state) {
            return user.gold;
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cashPageFirstVisitThenSignsInTwiceWithVideos() throws Exception {
        CashRedEnvelopeFragment cash = open(new CashRedEnvelopeFragment());
        View page = cash.requireView();
        until("page data", () -> text(page, R.id.case_btn_bottom_num).equals("X6"));
        // A first visit: the rules, and once they are closed, the first red packet.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeIv).performClick();
        until("first red packet", () -> dialog(cash, NewFourDialogFragment.class) != null);
        NewFourDialogFragment first = dialog(cash, NewFourDialogFragment.class);
        assertEquals("60.00", text(first.requireView(), R.id.case_dialog_new_four_money));
        first.requireView().findViewById(R.id.closeIv).performClick();
        until("balance", () -> text(page, R.id.case_dialog_new_one_money).equals("60.00"));

        // Each video pays a tenth of what is missing to 100 yuan: 4.00, then 3.60.
        String[][] steps = {{"4.00", "X5", "36.00"}, {"3.60", "X4", "32.40"}};
        for (String[] step : steps) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
            page.findViewById(R.id.case_btn_bottom_have).performClick();
            until("video sign-in dialog", () -> dialog(cash, NewOneDialogFragment.class) != null);
            NewOneDialogFragment sign = dialog(cash, NewOneDialogFragment.class);
            assertEquals(step[0], text(sign.requireView(), R.id.dialog_new_one_getmoney));
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
            sign.requireView().findViewById(R.id.closeIv).performClick();
            until("video count", () -> text(page, R.id.case_btn_bottom_num).equals(step[1]));
            assertEquals(step[2], text(page, R.id.dialog_new_one_money_b));
        }
        assertEquals("67.60", text(page, R.id.case_dialog_new_one_money));
    }

    /** The page's dialog of that class while it is up. */
    private static <T extends Fragment> T dialog(Fragment page, Class<T> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        return null;
    }

    @Test
    public void atmVideoTaskCountsAndStartsItsCountdown() throws Exception {
        SpHelper.INSTANCE.putBoolean("KEY_SHOW_ATM_DIALOG", false);
        View page = open(new DayAtmFragment()).requireView();
        RecyclerView tasks = page.findViewById(R.id.taskRv);
        until("task list", () -> tasks.getChildCount() > 0);
        View video = tasks.getChildAt(0);
        assertTrue(text(video, R.id.detail_content).endsWith("0/5"));

        video.findViewById(R.id.button).performClick();
        until("task gold", () -> gold() == 300);
        host.pause().resume();
        until("count", () -> text(tasks.getChildAt(0), R.id.detail_content).endsWith("1/5"));
        assertFalse(tasks.getChildAt(0).findViewById(R.id.button).isEnabled());
    }

    @Test
    public void groupRedEnvelopeOpensOnceWithItsGold() throws Exception {
        RedEnvelopesFragment groupPage = open(RedEnvelopesFragment.newInstance(false));
        View page = groupPage.requireView();
        RecyclerView list = page.findViewById(R.id.tool_red_recycler_view);
        until("messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        View card = null;
        for (int i = list.getChildCount() - 1; i >= 0 && card == null; i--) {
            card = list.getChildAt(i).findViewById(R.id.hongbao_card);
        }
        assertNotNull(card);
        card.performClick();
        until("red packet dialog", () -> dialog(groupPage, SportRedDialogFragment.class) != null);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        dialog(groupPage, SportRedDialogFragment.class).requireView().findViewById(R.id.openIv).performClick();
        until("gold", () -> gold() > 0);
        View opened = card;
        until("marked opened", () -> text(opened, R.id.hongbao_state).equals("已领取"));
        until("gold dialog", () -> dialog(groupPage, ShowGoldDialogFragment.class) != null);
        long paid = gold();

        // Tapped again, the opened packet opens no dialog and pays nothing.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        card.performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertNull(dialog(groupPage, SportRedDialogFragment.class));
        assertEquals(paid, gold());
    }

    @Test
    public void redPackRainPaysItsRewardAndCloses() throws Exception {
        HbyFragment hby = new HbyFragment();
        Bundle args = new Bundle();
        args.putString("url", "file:///android_asset/hby/index.html");
        hby.setArguments(args);
        View page = open(hby).requireView();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.root_layout)).getChildAt(0);
        assertEquals("file:///android_asset/hby/index.html", shadowOf(web).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");

        bridge.callNative("{\"msgType\":\"SHOW_REDPACKET\"}");
        ShadowLooper.idleMainLooper();
        RedPackAnswerDialogFragment answer = (RedPackAnswerDialogFragment) hby.getChildFragmentManager().findFragmentByTag("DT-HbyActivity");
        assertNotNull(answer);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        answer.requireView().findViewById(R.id.openIv).performClick();
        until("red pack", () -> dialog(hby, ShowRedPackDialogFragment.class) != null);
        ShowRedPackDialogFragment pack = dialog(hby, ShowRedPackDialogFragment.class);
        assertEquals(1000, gold());
        assertEquals("+0.10", text(pack.requireView(), R.id.cashTv));

        pack.requireView().findViewById(R.id.closeIv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.get().isFinishing());
    }
}
