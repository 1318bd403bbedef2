// Stand-in for the app's backend (see BackendServer): the state it keeps in memory.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Users by device and by id, the app config switches and the home tab list. Tests and later
 * endpoints change them directly; endpoints run one at a time under this object's lock.
 */
public final class State {

    /** Gold per unit of money (yuan). */
    public static final int GOLD_PER_YUAN = 10000;

    /** An amount of gold as yuan with two decimals, as the app shows money. */
    static String yuanText(long gold) {
        return String.format(Locale.US, "%.2f", gold / (double) GOLD_PER_YUAN);
    }

    public static final class User {
        public final String uid;
        public final String deviceId;
        public String nickname;
        public long gold;
        public int logins;
        /** Home rewards: the new-user extra red packet's id once claimed, the day of the last exit red packet, the first video reward. */
        public String newUserRedDid;
        public String exitRedDay;
        public boolean videoRewarded;
        /** Money on the cash sign-in page, in fen (1/100 yuan). */
        public int cashFen;
        /** Gold records paid to the user, by record id (did); each can be doubled once. */
        public final Map<String, Integer> grants = new HashMap<>();
        public final Set<String> doubled = new HashSet<>();

        User(String uid, String deviceId) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.nickname = "用户" + uid;
        }

        public String money() {
            return yuanText(gold);
        }

        /** New until the second login. */
        public boolean isNew() {
            return logins <= 1;
        }
    }

    /** Tab ids as HomeActivity reads them: 2 WiFi, 19 idiom, 20 answer king, 14 lucky red. */
    public static final int TAB_MAIN = 0, TAB_WIFI = 2, TAB_IDIOM = 19, TAB_KING = 20, TAB_LUCKY_RED = 14, TAB_GROUP = 21, TAB_ZQ = 1, TAB_ME = 6;
    /** The video tab: the content SDK's video feed, with the first video reward. */
    public static final int TAB_VIDEO = 3;

    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byId = new HashMap<>();
    private int nextUid = 10001;

    /** Gold a reward video pays, by task id (its reward type); other tasks pay DEFAULT_REWARD_GOLD. */
    public final Map<String, Integer> rewardGold = new HashMap<>();
    public static final int DEFAULT_REWARD_GOLD = 100;
    /** Ad events as reported (AdEventReporter's parameters), in order. */
    public final List<Map<String, String>> adEvents = new ArrayList<>();
    private int nextGrant = 1;

    /** AppConfigBean fields by their JSON names. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** The newest app release: its version code (0: none) and UpdateInfoBean fields. */
    public int latestVersion;
    public String latestVersionName = "", latestMessage = "", latestLink = "";
    /** The home tabs in order, each {id, name}. */
    public final List<Map<String, Object>> tabs = new ArrayList<>();
    /** The battery and WiFi tool's data. */
    public final ToolState tool = new ToolState();
    /** The main and me tabs' data, withdrawals and phone checks. */
    public final TabsState tabData = new TabsState();

    State() {
        config.put("app_status", 1);
        config.put("video_tab", 1);
        config.put("red_switch", 0);
        config.put("ad_switch", 1);
        config.put("tool_switch", 0);
        config.put("xjhb_switch", true);
        config.put("rili_switch", true);
        config.put("app_open_screen_switch", true);
        config.put("cpgg_switch", true);
        config.put("reward_gold_ad_switch", 0);
        config.put("protocol_url", "");
        config.put("conceal_url", "");
        tab(TAB_MAIN, "首页");
        tab(TAB_WIFI, "WiFi");
        tab(TAB_VIDEO, "视频");
        tab(TAB_IDIOM, "成语");
        tab(TAB_KING, "答题");
        tab(5, "猜成语");
        tab(TAB_LUCKY_RED, "抽红包");
        tab(TAB_GROUP, "红包群");
        tab(TAB_ZQ, "赚钱");
        tab(TAB_ME, "我的");
    }

    private void tab(int id, String name) {
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("id", id);
        tab.put("name", name);
        tabs.add(tab);
    }

    /** Finds the device's user or creates one; counts the login. */
    public User login(String deviceId) {
        User user = byDevice.get(deviceId);
        if (user == null) {
            user = new User(String.valueOf(nextUid++), deviceId);
            byDevice.put(deviceId, user);
            byId.put(user.uid, user);
        }
        user.logins++;
        return user;
    }

    public int rewardGold(String taskId) {
        Integer gold = taskId == null ? null : rewardGold.get(taskId);
        return gold == null ? DEFAULT_REWARD_GOLD : gold;
    }

    /** Pays gold to the user and keeps the record; returns its id. */
    public String grant(User user, int gold) {
        String did = "g" + nextGrant++;
        user.gold += gold;
        user.grants.put(did, gold);
        return did;
    }

    public User user(String uid) {
        return byId.get(uid);
    }
}
