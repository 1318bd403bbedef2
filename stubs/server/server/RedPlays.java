// Stand-in for the app's backend (see BackendServer): the red-packet plays' endpoints and state —
// the 100-yuan cash sign-in, the daily ATM task wall, the red-envelope group and the red-pack rain.
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.BackendServer.ApiError;

/**
 * Money on the cash page is kept in fen (1/100 yuan, State.User.cashFen) and is the page's own;
 * the ATM tasks, the group's red envelopes and the rain pay gold (State.User.gold, 10000 gold = 1
 * yuan).
 */
final class RedPlays {

    /** The cash page's goal, its days, and the video sign-ins a day. */
    static final int CASH_GOAL_FEN = 100_00, CASH_DAYS = 7, CASH_VIDEOS_A_DAY = 6;
    /** The first red packet; a video sign-in pays a tenth of what is still missing, a day sign-in a twentieth. */
    static final int CASH_FIRST_FEN = 60_00;
    /** The ATM's video task: gold a time, times a day and the wait between two. */
    static final int ATM_VIDEO_GOLD = 300, ATM_VIDEO_TIMES = 5;
    static final long ATM_VIDEO_WAIT_MS = 60_000;
    /** Gold of an ATM browse (sw) task, once a day each. */
    static final int ATM_SW_GOLD = 200;
    /** Gold of a group red envelope: 100 plus 20 for each of its id's digits' sum. */
    static final int HONGBAO_BASE_GOLD = 100;
    /** The red-pack rain: rains a day, and the balance at which the user can withdraw. */
    static final int RAIN_TIMES = 3, RAIN_WITHDRAW_GOLD = 3000;
    /** Messages a group list page holds; a member posts once this often. */
    static final int PAGE = 10;
    static final long GROUP_POST_MS = 30_000;

    static final class Cash {
        LocalDate start = LocalDate.now();
        LocalDate videoDay;
        int videosLeft;
        boolean firstTaken, entered, applied;
        final Set<Integer> signed = new HashSet<>();
    }

    static final class Atm {
        LocalDate day;
        int videoTimes;
        long videoNext;
        final Set<Integer> swGot = new HashSet<>();
    }

    static final class Message {
        final int id;
        final String name, msg;
        final int type;
        final Set<String> openedBy = new HashSet<>();

        Message(int id, String name, String msg, int type) {
            this.id = id;
            this.name = name;
            this.msg = msg;
            this.type = type;
        }
    }

    private static final String[] MEMBERS = {"阿明", "小红", "老王", "晴天", "木木", "大鹏"};
    private static final String[] LINES = {"大家好", "今天又领了不少", "红包来啦", "谢谢老板", "冲冲冲", "提现到账了"};
    private static final String[][] SW_TASKS = {{"浏览资讯30秒", "30"}, {"浏览活动页20秒", "20"}};

    final Map<String, Cash> cash = new HashMap<>();
    final Map<String, Atm> atm = new HashMap<>();
    final List<Message> group = new ArrayList<>();
    final Map<String, Map<LocalDate, Integer>> rains = new HashMap<>();
    /** Cash paid on the cash page, newest last: {uid, fen}. */
    final List<String[]> cashPaid = new ArrayList<>();
    long groupPosted = System.currentTimeMillis();
    long atmGoldToday;
    LocalDate atmGoldDay = LocalDate.now();

    private RedPlays() {
        // The group's history: every third message a member's red envelope.
        for (int i = 0; i < 3 * PAGE; i++) post(MEMBERS[i % MEMBERS.length], LINES[i % LINES.length], i % 3 == 2 ? 1 : 2);
    }

    static void register(BackendServer server) {
        RedPlays plays = new RedPlays();
        server.route("cash/page", call -> plays.cashPage(server, call.user()));
        server.route("cash/first", call -> plays.cashFirst(call.user()));
        server.route("cash/sign", call -> plays.cashSign(call.user(), call.require("type")));
        // The cash page's withdraw form (UserWithDrawActivity): an amount of the page's money to a named account.
        server.route("withdraw/apply", call -> plays.cashApply(call));
        server.raw("cash/rule", ex -> BackendServer.answer(ex, 200, html("百元现金规则",
                "每天签到和看视频领现金，累计满" + CASH_GOAL_FEN / 100 + "元可提现；活动共" + CASH_DAYS + "天，每天可看" + CASH_VIDEOS_A_DAY + "次视频。")));
        server.route("atm/page", call -> plays.atmPage(server, call.user()));
        server.route("atm/task/reward", call -> plays.atmTaskReward(call.user(), call.require("task")));
        server.route("atm/sw/reward", call -> plays.atmSwReward(call.user(), call.require("task_id")));
        server.raw("atm/rule", ex -> BackendServer.answer(ex, 200, html("提款规则",
                "完成任务领金币，" + State.GOLD_PER_YUAN + "金币=1元。看视频任务每天" + ATM_VIDEO_TIMES + "次。")));
        server.raw("atm/sw/", ex -> BackendServer.answer(ex, 200, html("浏览任务", "浏览满时长即可领取金币。")));
        server.route("hongbao/list", call -> plays.hongbaoList(call.user(), call.require("act"), call.param("before"), call.param("after")));
        server.route("hongbao/open", call -> plays.hongbaoOpen(call.user(), call.require("hongbao_id")));
        server.route("hby/redpack", call -> plays.rain(call.user()));
    }

    private static byte[] html(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String yuan(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    // ---- cash page ----

    private Cash cash(State.User user) {
        Cash c = cash.computeIfAbsent(user.uid, k -> new Cash());
        LocalDate today = LocalDate.now();
        if (!today.equals(c.videoDay)) {
            c.videoDay = today;
            c.videosLeft = CASH_VIDEOS_A_DAY;
        }
        return c;
    }

    /** Day of the activity, from 1. */
    private static int cashDay(Cash c) {
        return (int) (LocalDate.now().toEpochDay() - c.start.toEpochDay()) + 1;
    }

    private Object cashPage(BackendServer server, State.User user) {
        Cash c = cash(user);
        int day = cashDay(c);
        List<Map<String, Object>> signs = new ArrayList<>();
        for (int d = 1; d <= CASH_DAYS; d++) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("is_sign", c.signed.contains(d));
            sign.put("is_today", d == day);
            sign.put("use_day", d);
            signs.add(sign);
        }
        List<String> roll = new ArrayList<>();
        for (int i = cashPaid.size() - 1; i >= 0 && roll.size() < 8; i--) {
            String[] paid = cashPaid.get(i);
            roll.add("用户" + paid[0] + "刚刚领取<font color=\"#FF4D49\"><i> " + yuan(Long.parseLong(paid[1])) + " 元</i></font>");
        }
        Map<String, Object> page = new LinkedHashMap<>();
        // The user's first entry: the page skips its rule popup, whose closing brings the first red packet.
        page.put("is_first", !c.entered);
        c.entered = true;
        page.put("user_money", yuan(user.cashFen) + "元");
        page.put("diff_money", (CASH_GOAL_FEN - user.cashFen) / 100.0);
        page.put("is_apply_tx", c.applied);
        page.put("guize_url", server.baseUrl() + "cash/rule");
        page.put("video_red_num", c.videosLeft);
        page.put("use_day", day);
        page.put("sign_data", signs);
        page.put("roll_data", roll);
        return page;
    }

    private void payCash(State.User user, int fen) {
        user.cashFen += fen;
        cashPaid.add(new String[]{user.uid, String.valueOf(fen)});
    }

    private Object cashFirst(State.User user) throws ApiError {
        Cash c = cash(user);
        if (c.firstTaken) throw new ApiError(400, "首次红包已领取");
        c.firstTaken = true;
        payCash(user, CASH_FIRST_FEN);
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("money", yuan(CASH_FIRST_FEN));
        return first;
    }

    private Object cashApply(BackendServer.Call call) throws ApiError {
        State.User user = call.user();
        Cash c = cash(user);
        String name = call.require("name");
        long fen;
        try {
            fen = Math.round(Double.parseDouble(call.require("money")) * 100);
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0) throw new ApiError(400, "请输入正确的金额");
        if (fen > user.cashFen) throw new ApiError(11002, "余额不足");
        user.cashFen -= fen;
        c.applied = true;
        call.state.tabData.of(user).withdrawals.add(0, TabsEndpoints.withdrawal(call, 0, yuan(fen), "审核中（" + name + "）"));
        return TabsState.record("money", yuan(fen));
    }

    /** type 2: a video sign-in (after a reward video); type 3: today's sign-in. */
    private Object cashSign(State.User user, String type) throws ApiError {
        Cash c = cash(user);
        int day = cashDay(c);
        if (day > CASH_DAYS) throw new ApiError(400, "活动已结束");
        int missing = CASH_GOAL_FEN - user.cashFen;
        int fen;
        if ("2".equals(type)) {
            if (c.videosLeft <= 0) throw new ApiError(400, "今日视频红包已领完");
            c.videosLeft--;
            fen = Math.max(1, missing / 10);
        } else if ("3".equals(type)) {
            if (!c.signed.add(day)) throw new ApiError(400, "今日已签到");
            fen = Math.max(1, missing / 20);
        } else {
            throw new ApiError(400, "unknown sign type " + type);
        }
        fen = Math.min(fen, missing);
        payCash(user, fen);
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("user_money", user.cashFen / 100.0);
        sign.put("diff_money", (CASH_GOAL_FEN - user.cashFen) / 100.0);
        sign.put("money", fen / 100.0);
        sign.put("video_red_num", c.videosLeft);
        return sign;
    }

    // ---- daily ATM ----

    private Atm atm(State.User user) {
        Atm a = atm.computeIfAbsent(user.uid, k -> new Atm());
        LocalDate today = LocalDate.now();
        if (!today.equals(a.day)) {
            a.day = today;
            a.videoTimes = 0;
            a.swGot.clear();
        }
        if (!today.equals(atmGoldDay)) {
            atmGoldDay = today;
            atmGoldToday = 0;
        }
        return a;
    }

    private static Map<String, Object> task(String title, String describe, String url, String btn) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("title", title);
        task.put("describe", describe);
        task.put("url", url);
        task.put("btn_name", btn);
        task.put("icon_url", "");
        return task;
    }

    private Object atmPage(BackendServer server, State.User user) {
        Atm a = atm(user);
        List<Map<String, Object>> tasks = new ArrayList<>();
        Map<String, Object> video = task("看视频领金币", "每次" + ATM_VIDEO_GOLD + "金币，今日已完成" + a.videoTimes + "/" + ATM_VIDEO_TIMES,
                "app:ltvVideo", "去观看");
        video.put("rand_str", "ltvVideo");
        video.put("max_num", ATM_VIDEO_TIMES);
        video.put("today_num", a.videoTimes);
        video.put("djs_time", Math.max(0, a.videoNext - System.currentTimeMillis()));
        tasks.add(video);
        tasks.add(task("幸运翻牌", "翻开卡牌赢金币", "app:flop", "去翻牌"));
        tasks.add(task("猜成语赚钱", "答对成语领红包", "app:idionsPuzzle", "去答题"));
        tasks.add(task("幸运大转盘", "转一转领现金", "app:index_guideLottery", "去抽奖"));
        tasks.add(task("幸运抽红包", "九宫格抽红包", "app:chouhongbao", "去抽取"));
        List<Map<String, Object>> sw = new ArrayList<>();
        for (int i = 0; i < SW_TASKS.length; i++) {
            int id = i + 1;
            boolean got = a.swGot.contains(id);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("taskId", id);
            t.put("title", SW_TASKS[i][0]);
            t.put("url", server.baseUrl() + "atm/sw/" + id);
            t.put("viewTime", Integer.parseInt(SW_TASKS[i][1]));
            t.put("hasGot", got);
            t.put("rewardGold", ATM_SW_GOLD);
            t.put("btnContent", got ? "已领取" : "+" + ATM_SW_GOLD + "金币");
            t.put("icon", "");
            sw.add(t);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total_money", user.gold / (double) State.GOLD_PER_YUAN);
        page.put("today_send_money", State.yuanText(atmGoldToday));
        page.put("rule_url", server.baseUrl() + "atm/rule");
        page.put("rule_name", "提款规则");
        page.put("waiter_url", "");
        page.put("invite_friend_cont", "我在天天提款机领现金，填我的邀请码" + user.uid + "一起赚！");
        page.put("video_course_url", "");
        page.put("task_list", tasks);
        page.put("sw_list", sw);
        return page;
    }

    private Object atmTaskReward(State.User user, String task) throws ApiError {
        Atm a = atm(user);
        if (!"ltvVideo".equals(task)) throw new ApiError(404, "unknown task " + task);
        if (a.videoTimes >= ATM_VIDEO_TIMES) throw new ApiError(400, "今日任务已完成");
        long now = System.currentTimeMillis();
        if (now < a.videoNext) throw new ApiError(400, "任务冷却中");
        a.videoTimes++;
        a.videoNext = now + ATM_VIDEO_WAIT_MS;
        user.gold += ATM_VIDEO_GOLD;
        atmGoldToday += ATM_VIDEO_GOLD;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("video_gold", ATM_VIDEO_GOLD);
        return reward;
    }

    private Object atmSwReward(State.User user, String taskId) throws ApiError {
        Atm a = atm(user);
        int id;
        try {
            id = Integer.parseInt(taskId);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad task_id " + taskId);
        }
        if (id < 1 || id > SW_TASKS.length) throw new ApiError(404, "unknown task " + taskId);
        if (!a.swGot.add(id)) throw new ApiError(400, "今日已领取");
        user.gold += ATM_SW_GOLD;
        atmGoldToday += ATM_SW_GOLD;
        return gold(ATM_SW_GOLD, "+" + ATM_SW_GOLD + "金币");
    }

    private static Map<String, Object> gold(int gold, String msg) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isReward", true);
        bean.put("gold", gold);
        bean.put("money", gold / (double) State.GOLD_PER_YUAN);
        bean.put("msg", msg);
        return bean;
    }

    // ---- red-envelope group ----

    private void post(String name, String msg, int type) {
        group.add(new Message(group.size() + 1, name, msg, type));
    }

    /** The members' posts since the last request, one every GROUP_POST_MS (a page at most); every third a red envelope. */
    private void grow() {
        long now = System.currentTimeMillis();
        for (int n = 0; now - groupPosted >= GROUP_POST_MS && n < PAGE; n++) {
            int i = group.size();
            post(MEMBERS[i % MEMBERS.length], LINES[i % LINES.length], i % 3 == 2 ? 1 : 2);
            groupPosted += GROUP_POST_MS;
        }
        if (now - groupPosted >= GROUP_POST_MS) groupPosted = now;
    }

    /**
     * act 100: the newest page; 101: the page before id `before`; 102: all after id `after`. The
     * answer's first_id and last_id are the ids the page spans.
     */
    private Object hongbaoList(State.User user, String act, String before, String after) throws ApiError {
        grow();
        List<Map<String, Object>> list = new ArrayList<>();
        int from, to;
        if ("100".equals(act)) {
            to = group.size();
            from = Math.max(0, to - PAGE);
        } else if ("101".equals(act)) {
            to = Math.max(0, Math.min(group.size(), parseId(before) - 1));
            from = Math.max(0, to - PAGE);
        } else if ("102".equals(act)) {
            from = Math.max(0, Math.min(group.size(), parseId(after)));
            to = group.size();
        } else {
            throw new ApiError(400, "unknown act " + act);
        }
        for (Message m : group.subList(from, to)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", m.id);
            bean.put("type", m.type);
            bean.put("name", m.name);
            bean.put("msg", m.msg);
            bean.put("touxiang", "");
            if (m.type == 1) {
                bean.put("hongbao_id", "hb" + m.id);
                bean.put("done", m.openedBy.contains(user.uid));
            }
            list.add(bean);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("first_id", from + 1);
        page.put("last_id", to);
        page.put("list", list);
        return page;
    }

    private static int parseId(String id) throws ApiError {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad message id " + id);
        }
    }

    private Object hongbaoOpen(State.User user, String hongbaoId) throws ApiError {
        Message m = null;
        if (hongbaoId.startsWith("hb")) {
            try {
                int id = Integer.parseInt(hongbaoId.substring(2));
                if (id >= 1 && id <= group.size()) m = group.get(id - 1);
            } catch (NumberFormatException ignored) {
                // not a red envelope's id
            }
        }
        if (m == null || m.type != 1) throw new ApiError(404, "红包不存在");
        if (!m.openedBy.add(user.uid)) throw new ApiError(400, "红包已领取");
        int gold = HONGBAO_BASE_GOLD;
        for (char ch : String.valueOf(m.id).toCharArray()) gold += 20 * (ch - '0');
        user.gold += gold;
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("gold", gold);
        Map<String, Object> glob = new LinkedHashMap<>();
        glob.put("list", inner);
        return glob;
    }

    // ---- red-pack rain ----

    /** A rain's red pack: a third of what the user lacks to withdraw (at least 100 gold). */
    private Object rain(State.User user) throws ApiError {
        Map<LocalDate, Integer> byDay = rains.computeIfAbsent(user.uid, k -> new HashMap<>());
        LocalDate today = LocalDate.now();
        int done = byDay.getOrDefault(today, 0);
        if (done >= RAIN_TIMES) throw new ApiError(400, "今日红包雨已结束");
        byDay.put(today, done + 1);
        long gold = Math.max(100, (RAIN_WITHDRAW_GOLD - user.gold) / 3);
        user.gold += gold;
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("red", gold / (double) State.GOLD_PER_YUAN);
        pack.put("balance", user.gold / (double) State.GOLD_PER_YUAN);
        pack.put("difference", Math.max(0, RAIN_WITHDRAW_GOLD - user.gold) / (double) State.GOLD_PER_YUAN);
        return pack;
    }
}
