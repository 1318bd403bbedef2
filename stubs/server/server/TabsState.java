// Stand-in for the app's backend (see BackendServer): the state of the main and me tabs, the
// withdrawals and the phone check, per user.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per user: the home tasks claimed, today's charge rewards, the sign-in days, the bound accounts,
 * the withdrawal and income records and the phone check. "Today" is the day number tests may move.
 */
public final class TabsState {

    /** Gold one charge reward pays, and how many a day are paid. */
    public static final int CHARGE_GOLD = 50, CHARGE_DAILY_CAP = 3;

    /** Gold a finished reward-video task pays. */
    public static final int VIDEO_TASK_GOLD = 100;

    /** A home task: id, title, gold. */
    public static final String[][] TASKS = {
            {"red1", "充电红包", "100"}, {"red2", "整点红包", "200"}, {"battery", "满电奖励", "300"}};

    /**
     * The withdraw options: id, money (yuan), label, whether the phone must be verified first,
     * whether the captcha must be passed first, and the type ("zfbzx" pays to Alipay).
     */
    public String[][] rules = {
            {"w1", "0.3", "新人专享", "0", "0", "normal"}, {"w2", "1", "", "0", "0", "normal"}, {"w3", "5", "", "1", "0", "normal"},
            {"w4", "0.5", "支付宝专享", "0", "0", "zfbzx"}, {"w5", "2", "", "0", "1", "normal"}};

    /** Money each sign-in day withdraws to Alipay. */
    public static final String SIGN_MONEY = "0.3";

    public static final class Account {
        public final List<String> claimed = new ArrayList<>();
        public int chargeDay = -1, chargeCount;
        public final List<Integer> signedDays = new ArrayList<>();
        public int lastSignDay = -1;
        public String wxOpenId, zfbUserId, phone, smsPhone, smsCode;
        public boolean phoneVerified, captchaPassed;
        public final List<String> unlocked = new ArrayList<>();
        /** Withdrawals (CzjlInfo) and income (CountInfo), newest first. */
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public final List<Map<String, Object>> income = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    public int today = 1;

    public Account of(State.User user) {
        return accounts.computeIfAbsent(user.uid, k -> new Account());
    }

    public void forget(State.User user) {
        accounts.remove(user.uid);
    }

    /** Books gold to the user and keeps an income record. */
    public void earn(State.User user, String name, long gold) {
        user.gold += gold;
        of(user).income.add(0, record("countName", name, "money", (gold >= 0 ? "" : "-") + Math.abs(gold), "createTime", "第" + today + "天"));
    }

    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) map.put(String.valueOf(pairs[i]), pairs[i + 1]);
        return map;
    }
}
