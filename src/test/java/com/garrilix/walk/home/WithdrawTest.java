/*
 * Hosts AtmWithDrawFragment in a plain activity for a signed-in user holding 20000 gold, and
 * checks the withdraw flow against BackendServer. The first tap on the WeChat button binds the
 * account, the second withdraws, and the records page then lists that one withdrawal. The server's
 * account and user objects are read directly to confirm each step before the page is checked.
 */
package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.home.activity.WithDrawDataActivity;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.State;
import server.TabsState;
import unnamed.AppConfig;

/** The withdraw page against the stand-in: bind WeChat, withdraw an option, see it in the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class WithdrawTest {

    @Before
    public void setUp() {
        BackendServer.start();
        AppConfig.setConfig(new AppConfigBean());
    }

    @Test
    public void bindWechatWithdrawAndSeeTheRecord() {
        State.User user = TabsTestSupport.signIn("withdraw");
        TabsState.Account account = TabsTestSupport.account(user);
        synchronized (BackendServer.start().state) {
            // Set under the state's monitor before the fragment exists, so the page's first load
            // must show 20000.
            user.gold = 20000;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AtmWithDrawFragment()).commitNow();
        TextView gold = host.findViewById(R.id.goldCountTv);
        await("the page data", () -> "20000".equals(gold.getText().toString()));

        // With no openid bound yet, this tap binds rather than withdraws.
        host.findViewById(R.id.atm_withdraw_wx).performClick();
        await("the WeChat bind", () -> account.wxOpenId != null);
        // Called between the taps, so the second tap comes after the bind's follow-up work.
        TabsTestSupport.settle();

        host.findViewById(R.id.atm_withdraw_wx).performClick();
        await("the withdrawal", () -> !account.withdrawals.isEmpty());
        // The withdrawal takes 3000 gold, leaving 17000, which the page must then show.
        assertEquals(20000 - 3000, user.gold);
        await("the new balance", () -> "17000".equals(gold.getText().toString()));

        host.findViewById(R.id.withdrawRecordTv).performClick();
        Intent records = shadowOf(host).getNextStartedActivity();
        assertEquals(WithDrawDataActivity.class.getName(), records.getComponent().getClassName());
        WithDrawDataActivity page = Robolectric.buildActivity(WithDrawDataActivity.class, records).setup().get();
        ListView list = page.findViewById(R.id.tx_result_lv);
        // Footer rows are subtracted, so only record rows count; exactly one is expected.
        await("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        TextView money = list.getAdapter().getView(0, null, list).findViewById(R.id.ad_name);
        // The 3000 gold withdrawn shows as 0.3 元, so 10000 gold make one yuan on this page.
        assertEquals("提现金额：0.3元", money.getText().toString());
    }
}
