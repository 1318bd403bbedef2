/*
 * Checks two ways the play pages are hosted, each test signed in as a new user through
 * PlaysTestSupport. The first opens CashRedEnvelopeActivity, waits for the page's data, then
 * presses back: that press opens a NewTwoDialogFragment and leaves the activity running, and only
 * the dialog's close button finishes it. The second builds the quiz tab pages from a two-entry tab
 * list and checks that none of them shows its back arrow.
 */
package com.garrilix.walk.plays;

import static com.garrilix.walk.plays.PlaysTestSupport.tap;
import static com.garrilix.walk.plays.PlaysTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewTwoDialogFragment;
import com.garrilix.walk.home.view.tab.TabConfigHelper;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cash sign-in page in its own screen: a back press goes to the page, which holds the user once; the quiz tabs have no back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PlayHostsTest {

    @Test
    public void cashScreenBackOffersTheVideosLeftThenCloses() throws Exception {
        // The nanoTime suffix gives each run a device id it has not used before, so the login
        // makes a new user.
        PlaysTestSupport app = new PlaysTestSupport("device-host-" + System.nanoTime());
        FragmentActivity screen = Robolectric.buildActivity(CashRedEnvelopeActivity.class).setup().get();
        // The page is stored in app.fragment because app.dialog looks for shown dialogs among that
        // fragment's child fragments.
        app.fragment = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        until("page data", () -> app.fragment.getView() != null
                && ((TextView) app.fragment.requireView().findViewById(R.id.case_btn_bottom_num)).getText().toString().equals("X6"));

        // The counter reading X6 above means the page has its data, so this back press reaches a
        // loaded page.
        screen.onBackPressed();
        until("exit dialog", () -> app.dialog(NewTwoDialogFragment.class) != null);
        // Showing the dialog must not finish the screen; finishing is left to the close tap below.
        assertFalse(screen.isFinishing());
        tap(app.dialog(NewTwoDialogFragment.class).requireView().findViewById(R.id.closeIv));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void quizTabPagesShowNoBackArrow() {
        PlaysTestSupport app = new PlaysTestSupport("device-quiz-tabs-" + System.nanoTime());
        TabConfigHelper tabs = new TabConfigHelper(Robolectric.buildActivity(FragmentActivity.class).get());
        // The JSON holds two tab entries, ids 19 and 20, and the helper is expected to make one
        // page for each.
        tabs.setTabList(new Gson().fromJson("{\"list\":[{\"id\":19},{\"id\":20}]}", TabConfigList.class));
        assertEquals(2, tabs.getFragments().size());
        for (Fragment page : tabs.getFragments()) {
            // app.start hosts each page in a new plain activity and returns its view, so each page
            // is checked on its own.
            assertEquals(View.GONE, app.start(page).findViewById(R.id.backIv).getVisibility());
        }
    }
}
