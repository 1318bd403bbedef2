package com.garrilix.walk.home;

import static com.garrilix.walk.TabsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.R;
import com.garrilix.walk.TabsTestSupport;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.plays.activity.HbyActivity;
import com.garrilix.walk.widget.BarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.State;
import unnamed.AppConfig;

/** The me tab against the stand-in: the user card and rows show, the settings row opens settings with its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MeTabTest {

    @Before
    public void setUp() {
        BackendServer.start();
        AppConfig.setConfig(new AppConfigBean());
    }

    private static BarView row(LinearLayout list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BarView && text.equals(((BarView) child).getLeftTextView().getText().toString())) return (BarView) child;
        }
        return null;
    }

    @Test
    public void settingsRowOpensSettingsWithTheBackendsRows() {
        State.User user = TabsTestSupport.signIn("me");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMeFragment.newInstance()).commitNow();
        LinearLayout list = host.findViewById(R.id.mineListLay);
        await("the me page", () -> row(list, "功能设置") != null);
        assertEquals(user.nickname, ((TextView) host.findViewById(R.id.mineNicknameTv)).getText().toString());

        row(list, "功能设置").performClick();
        await("the settings screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        assertEquals("功能设置", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());
        LinearLayout rows = page.findViewById(R.id.taskLay);
        assertEquals(3, rows.getChildCount());
        assertEquals("检查更新", ((BarView) rows.getChildAt(0)).getLeftTextView().getText().toString());
    }

    @Test
    public void appLinkRowsOpenTheCashPageAndTheRainThroughTheDispatcher() {
        TabsTestSupport.signIn("me-links");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeMeFragment.newInstance()).commitNow();
        LinearLayout list = host.findViewById(R.id.mineListLay);
        await("the me page", () -> row(list, "红包雨") != null);
        String[][] rows = {{"百元现金天天领", CashRedEnvelopeActivity.class.getName()}, {"红包雨", HbyActivity.class.getName()}};
        for (String[] link : rows) {
            row(list, link[0]).performClick();
            Intent dispatch = shadowOf(host).getNextStartedActivity();
            assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
            DispatchActivity dispatcher = Robolectric.buildActivity(DispatchActivity.class, dispatch).create().get();
            assertEquals(link[1], shadowOf(dispatcher).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
