/*
 * Drives the red-packet pages one at a time through PlaysTestSupport. Each test hosts one fragment
 * in a plain activity, taps through its dialogs and checks both the shown text and the user's gold
 * or cash in the server state. That state is always read inside synchronized (app.state), the lock
 * the support class also uses. The cash page tests cover the rules dialog on a later visit, video
 * sign-ins and the withdraw form. The others cover the ATM video task, a group red envelope, and
 * the red pack rain page talking to the app through its JsBridge.
 */
package com.garrilix.walk.plays;

import static com.garrilix.walk.plays.PlaysTestSupport.tap;
import static com.garrilix.walk.plays.PlaysTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.ChatInputDialog;
import com.garrilix.walk.dialog.NewFourDialogFragment;
import com.garrilix.walk.dialog.NewOneDialogFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.ShowRedPackDialogFragment;
import com.garrilix.walk.dialog.SportRedDialogFragment;
import com.garrilix.walk.home.activity.UserWithDrawActivity;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;
import com.garrilix.walk.plays.fragment.DayAtmFragment;
import com.garrilix.walk.plays.fragment.HbyFragment;
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;
import unnamed.SpHelper;

/** The red-packet screens, each in a plain host, against the backend stand-in and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RedPacketScreensTest {

    /**
     * Replaced before every test by signIn, so no test sees another's user.
     */
    private PlaysTestSupport app;

    @Before
    public void signIn() {
        BackendServer.start();
        // A nanoTime-based device id logs in a user no earlier test has touched, so gold, cash and
        // play counts start from that login.
        app = new PlaysTestSupport("device-red-" + System.nanoTime());
    }

    /**
     * Fails the test here with an exception if the id is missing under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cashPageRulesOnALaterVisitThenSignsInTwiceWithVideos() throws Exception {
        // This is the user's first entry to the cash page.
        View first = app.start(new CashRedEnvelopeFragment());
        // The bottom counter reading X6 is taken as the sign that the page has its server data.
        until("page data", () -> text(first, R.id.case_btn_bottom_num).equals("X6"));
        // The first entry skips the rules.
        assertNull(ShadowDialog.getLatestDialog());
        // Removing the page and hosting a new one below makes the next start count as a later
        // visit for the same user.
        app.activity.getSupportFragmentManager().beginTransaction().remove(app.fragment).commitNow();
        // A later visit: the rules, and once they are closed, the first red packet.
        View page = app.start(new CashRedEnvelopeFragment());
        until("page data", () -> text(page, R.id.case_btn_bottom_num).equals("X6"));
        // The rules dialog is a plain dialog rather than a child DialogFragment, so it is found
        // through ShadowDialog and not through app.dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.closeIv));
        until("first red packet", () -> app.dialog(NewFourDialogFragment.class) != null);
        // The first red packet sets the balance to 60.00, which leaves 40.00 missing to 100.
        assertEquals("60.00", text(app.dialog(NewFourDialogFragment.class).requireView(), R.id.case_dialog_new_four_money));
        app.close(NewFourDialogFragment.class);
        until("balance", () -> text(page, R.id.case_dialog_new_one_money).equals("60.00"));

        // Each video pays a tenth of what is missing to 100 yuan: 4.00, then 3.60.
        String[][] steps = {{"4.00", "X5", "36.00"}, {"3.60", "X4", "32.40"}};
        // Each step holds the amount the dialog pays, the counter after it and the amount still
        // missing. For example, 40.00 missing pays 4.00, which leaves 36.00, and the counter goes
        // from X6 to X5.
        for (String[] step : steps) {
            tap(page.findViewById(R.id.case_btn_bottom_have));
            until("video sign-in dialog", () -> app.dialog(NewOneDialogFragment.class) != null);
            assertEquals(step[0], text(app.dialog(NewOneDialogFragment.class).requireView(), R.id.dialog_new_one_getmoney));
            app.close(NewOneDialogFragment.class);
            // The counter only changes after the dialog is closed, so the test waits for it rather
            // than reading it at once.
            until("video count", () -> text(page, R.id.case_btn_bottom_num).equals(step[1]));
            assertEquals(step[2], text(page, R.id.dialog_new_one_money_b));
        }
        // 60.00 + 4.00 + 3.60 gives the balance of 67.60.
        assertEquals("67.60", text(page, R.id.case_dialog_new_one_money));
    }

    /** The withdraw form the full cash page (100 yuan) opens. */
    private UserWithDrawActivity withdrawForm() throws InterruptedException {
        // cashFen counts hundredths, so 100_00 shows as 100.00 on the form, the full amount at
        // which the page shows its withdraw button.
        synchronized (app.state) {
            app.user.cashFen = 100_00;
        }
        View page = app.start(new CashRedEnvelopeFragment());
        until("withdraw button", () -> page.findViewById(R.id.questionLay_Withdrawaling).getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.case_btn_bottom_Withdrawaling));
        // Robolectric records the started intent instead of launching it, so the form is built
        // below from that same intent, extras included.
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(UserWithDrawActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserWithDrawActivity.class, next).setup().get();
    }

    /**
     * Asks the form to withdraw more than the balance, then exactly the balance, and checks the
     * form and a later page visit after each.
     */
    @Test
    public void fullCashPageWithdrawsThroughTheFormOnlyWhatItHolds() throws Exception {
        UserWithDrawActivity form = withdrawForm();
        // The form shows the balance the page passed it: 10000 hundredths, shown as 100.00.
        assertEquals("100.00", text(form.getWindow().getDecorView(), R.id.moneyTv));
        ((EditText) form.findViewById(R.id.inputNameEt)).setText("张三");
        ((EditText) form.findViewById(R.id.inputNumEt)).setText("150");
        tap(form.findViewById(R.id.submitBtnTv));
        // A request of 150 against a balance of 100.00 is refused with a toast, and the input
        // layout stays visible.
        until("refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.txLay).getVisibility());

        ((EditText) form.findViewById(R.id.inputNumEt)).setText("100");
        tap(form.findViewById(R.id.submitBtnTv));
        // The request for the full 100 succeeds, and the server balance goes to zero.
        until("success view", () -> form.findViewById(R.id.txSuccessLay).getVisibility() == View.VISIBLE);
        synchronized (app.state) {
            assertEquals(0, app.user.cashFen);
        }
        app.activity.getSupportFragmentManager().beginTransaction().remove(app.fragment).commitNow();
        // A new page loads the state again from the server, which now shows the applied state
        // instead of the withdraw button.
        View later = app.start(new CashRedEnvelopeFragment());
        until("applied", () -> later.findViewById(R.id.questionLay_isapply).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, later.findViewById(R.id.questionLay_Withdrawaling).getVisibility());
        // A page left alive would answer the next test's reward events.
        app.activity.getSupportFragmentManager().beginTransaction().remove(app.fragment).commitNow();
    }

    /**
     * Sends two submits back to back and checks that only one withdrawal reaches the server.
     */
    @Test
    public void withdrawFormDoubleTapWithdrawsOnce() throws Exception {
        UserWithDrawActivity form = withdrawForm();
        ((EditText) form.findViewById(R.id.inputNameEt)).setText("张三");
        ((EditText) form.findViewById(R.id.inputNumEt)).setText("50");
        View submit = form.findViewById(R.id.submitBtnTv);
        // performClick is called directly, without tap's wait, so both clicks fall within the
        // form's tap debounce.
        assertTrue(submit.performClick());
        assertTrue(submit.performClick());
        until("success view", () -> form.findViewById(R.id.txSuccessLay).getVisibility() == View.VISIBLE);
        // A second request, were one sent, has had its answer by now.
        PlaysTestSupport.answered();
        synchronized (app.state) {
            // Withdrawing 50 from 100_00 once leaves 50_00, while two withdrawals would leave 0.
            assertEquals(50_00, app.user.cashFen);
        }
        app.activity.getSupportFragmentManager().beginTransaction().remove(app.fragment).commitNow();
    }

    @Test
    public void atmVideoTaskCountsAndStartsItsCountdown() throws Exception {
        // The preference is written before the page is hosted, so the page already sees it when it
        // starts.
        SpHelper.INSTANCE.putBoolean("KEY_SHOW_ATM_DIALOG", false);
        View page = app.start(new DayAtmFragment());
        RecyclerView tasks = page.findViewById(R.id.taskRv);
        until("task list", () -> tasks.getChildCount() > 0);
        // The first task row starts at 0 of its 5 plays for a new user.
        assertTrue(text(tasks.getChildAt(0), R.id.detail_content).endsWith("0/5"));

        tap(tasks.getChildAt(0).findViewById(R.id.button));
        // The support class turns reward_gold_ad_switch on, so the video pays at once; a new
        // user's gold going to 300 shows the task paid.
        until("task gold", () -> app.gold() == 300);
        // Back on the page (as after a tab switch), the list shows the count and the countdown.
        app.activity.getSupportFragmentManager().beginTransaction().hide(app.fragment).commitNow();
        app.activity.getSupportFragmentManager().beginTransaction().show(app.fragment).commitNow();
        until("count", () -> text(tasks.getChildAt(0), R.id.detail_content).endsWith("1/5"));
        // The button is disabled while the task's countdown runs.
        assertFalse(tasks.getChildAt(0).findViewById(R.id.button).isEnabled());
    }

    @Test
    public void groupRedEnvelopeOpensOnceWithItsGold() throws Exception {
        View page = app.start(RedEnvelopesFragment.newInstance(false));
        RecyclerView list = page.findViewById(R.id.tool_red_recycler_view);
        // The adapter is null until the page sets it, so that is checked before the item count of
        // 10.
        until("messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        View card = null;
        // Only some message rows are red-packet cards, so the visible rows are searched from the
        // bottom for the first one holding a hongbao_card.
        for (int i = list.getChildCount() - 1; i >= 0 && card == null; i--) {
            card = list.getChildAt(i).findViewById(R.id.hongbao_card);
        }
        assertNotNull(card);
        tap(card);
        until("red packet dialog", () -> app.dialog(SportRedDialogFragment.class) != null);
        tap(app.dialog(SportRedDialogFragment.class).requireView().findViewById(R.id.openIv));
        until("gold dialog", () -> app.dialog(ShowGoldDialogFragment.class) != null);
        // card is reassigned in the loop, so a final copy is needed for the lambda.
        View opened = card;
        until("marked opened", () -> text(opened, R.id.hongbao_state).equals("已领取"));
        // The gold after one opening is kept to prove that the second tap adds nothing.
        long paid = app.gold();
        assertTrue(paid > 0);

        // Tapped again, the opened packet opens no dialog and pays nothing.
        tap(card);
        assertNull(app.dialog(SportRedDialogFragment.class));
        assertEquals(paid, app.gold());

        // A double tap on the chat bar opens one input.
        tap(page.findViewById(R.id.ll_bottom));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(200));
        page.findViewById(R.id.ll_bottom).performClick();
        // Runs any pending transactions so that a second input dialog, had one been committed,
        // would be counted.
        app.activity.getSupportFragmentManager().executePendingTransactions();
        // Counts ChatInputDialog instances among the activity's fragments, expecting exactly one
        // from the two taps.
        assertEquals(1, app.activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatInputDialog).count());
    }

    @Test
    public void redPackRainPaysItsRewardAndCloses() throws Exception {
        HbyFragment hby = new HbyFragment();
        Bundle args = new Bundle();
        // The url argument is the page the fragment loads, checked next against the WebView's last
        // loaded URL.
        args.putString("url", "file:///android_asset/hby/index.html");
        hby.setArguments(args);
        View page = app.start(hby);
        // The fragment adds its WebView as the first child of root_layout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.root_layout)).getChildAt(0);
        assertEquals("file:///android_asset/hby/index.html", shadowOf(web).getLastLoadedUrl());
        // The shadow keeps each JavaScript interface under the name it was added with, so
        // callNative can be called here just as the page's script would call it.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");

        // The page's message when the rain is over.
        bridge.callNative("{\"msgType\":\"SHOW_REDPACKET\"}");
        until("answer dialog", () -> app.dialog(RedPackAnswerDialogFragment.class) != null);
        tap(app.dialog(RedPackAnswerDialogFragment.class).requireView().findViewById(R.id.openIv));
        until("red pack", () -> app.dialog(ShowRedPackDialogFragment.class) != null);
        // Opening the answer dialog pays the user 1000 gold, and the dialog shows +0.10.
        assertEquals(1000, app.gold());
        assertEquals("+0.10", text(app.dialog(ShowRedPackDialogFragment.class).requireView(), R.id.cashTv));

        tap(app.dialog(ShowRedPackDialogFragment.class).requireView().findViewById(R.id.closeIv));
        // Closing the red pack dialog finishes the host activity.
        assertTrue(app.activity.isFinishing());
    }
}
