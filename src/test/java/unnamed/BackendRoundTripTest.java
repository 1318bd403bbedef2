/*
 * Replays the cold start's request chain against the BackendServer: login through UserLoader,
 * config through ConfigLoader, then the tab list through TabDataPresenter. Each helper wraps a
 * loader in a Recorder and returns the data once it has arrived on the main looper. Login stores
 * the uid in UserManager, and the config load fills AppConfig.instance with the same tab list it
 * returns. Repeating a login with the same device id must give back the same user, who is then no
 * longer new.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.common.bean.walk.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/** The cold start's requests against the backend stand-in: login, config, then the tab list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class BackendRoundTripTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /**
     * The helpers return only the data, so a failed request surfaces as a null data and a
     * NullPointerException in the caller.
     */
    private static UserInfo login(String deviceId) throws InterruptedException {
        Recorder<UserInfo> user = new Recorder<>();
        new UserLoader(user).login(deviceId);
        return user.await().data;
    }

    private static AppConfigBean config(String uid) throws InterruptedException {
        Recorder<AppConfigBean> config = new Recorder<>();
        new ConfigLoader(config).load(uid);
        return config.await().data;
    }

    /**
     * Keeps only the ids, in list order, so the asserts compare both membership and order.
     */
    private static List<Integer> ids(List<TabBean> tabs) {
        List<Integer> ids = new ArrayList<>();
        for (TabBean tab : tabs) ids.add(tab.getId());
        return ids;
    }

    @Test
    public void loginThenConfigThenTabs() throws Exception {
        UserInfo user = login("device-round-trip");
        assertTrue(user.getUserId().length() > 0);
        assertTrue(user.getNickName().length() > 0);
        // The icon URL points back at the local server, and a fresh account's gold and money come
        // back as the strings 0 and 0.00.
        assertTrue(user.getUserIconUrl().startsWith("http://127.0.0.1:"));
        assertEquals("0", user.getGold());
        assertEquals("0.00", user.getMoney());
        assertEquals(user.getUserId(), UserManager.getInstance().getUserId());

        AppConfigBean config = config(user.getUserId());
        // The expected ids are deliberately out of numeric order, so any sorting or reordering of
        // the tabs fails the comparison.
        List<Integer> expected = Arrays.asList(0, 2, 3, 19, 20, 5, 14, 21, 1, 6);
        assertEquals(expected, ids(config.getTab_list()));
        assertEquals(user.getUserId(), config.getUserData().getUid());
        assertEquals(1, config.getUserData().getIsNew());
        // The config load also fills AppConfig.instance as a side effect, with the same list in
        // the same order.
        assertEquals(expected, ids(AppConfig.instance.getTab_list()));

        Recorder<TabConfigList> tabs = new Recorder<>();
        new TabDataPresenter(tabs).load(user.getUserId());
        assertEquals(expected, ids(tabs.await().data.getList()));
    }

    @Test
    public void sameDeviceFindsItsUserAndIsNoLongerNew() throws Exception {
        String uid = login("device-again").getUserId();
        assertEquals(uid, login("device-again").getUserId());
        // The second login of the same device makes config report isNew as 0, where the first
        // round trip above reports 1.
        assertEquals(0, config(uid).getUserData().getIsNew());
        assertNotEquals(uid, login("device-other").getUserId());
    }
}
