// Stand-in for the app's backend (see BackendServer): the main tab (charge-to-earn), the me tab,
// settings, withdrawals and the phone check. Withdrawals are recorded, never paid.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import server.BackendServer.ApiError;
import static server.TabsState.record;

final class TabsEndpoints {
    private static final Logger LOG = Logger.getLogger("BackendServer");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 20, DAILY_WITHDRAWALS = 3;

    private TabsEndpoints() {
    }

    static void register(BackendServer server) {
        // Home page: user data with the sign-in card, charge state and progress, tasks, image tasks, marquee.
        server.route("home/main", call -> home(server, call));
        // Charge reward (GoldBean): only while charging, CHARGE_DAILY_CAP a day, then isReward false.
        server.route("home/charge_reward", call -> {
            State.User user = call.user();
            if (!"1".equals(call.param("charging"))) throw new ApiError(400, "请连接充电器后领取");
            TabsState.Account a = chargeDay(call);
            if (a.chargeCount >= TabsState.CHARGE_DAILY_CAP) return gold(false, 0, "今日充电赚钱已达上限");
            a.chargeCount++;
            call.state.tabData.earn(user, "充电赚钱", TabsState.CHARGE_GOLD);
            return gold(true, TabsState.CHARGE_GOLD, "充电奖励");
        });
        // A home task's gold, once.
        server.route("home/task/claim", call -> {
            State.User user = call.user();
            String[] task = find(TabsState.TASKS, call.require("task_id"));
            TabsState.Account a = call.state.tabData.of(user);
            if (a.claimed.contains(task[0])) throw new ApiError(400, "任务奖励已领取");
            a.claimed.add(task[0]);
            int gold = Integer.parseInt(task[2]);
            call.state.tabData.earn(user, task[1], gold);
            return gold(true, gold, task[1]);
        });
        // Reward video task (RewardVideoBean): the task's gold.
        server.route("video/task", call -> {
            State.User user = call.user();
            call.require("task");
            int gold = TabsState.VIDEO_TASK_GOLD;
            call.state.tabData.earn(user, "视频任务", gold);
            return record("video_gold", gold);
        });
        // Today's sign-in: withdraws SIGN_MONEY (WithdrawResult) once the phone is verified.
        server.route("sign/withdraw", call -> {
            State.User user = call.user();
            TabsState.Account a = call.state.tabData.of(user);
            if (a.lastSignDay == call.state.tabData.today) throw new ApiError(400, "今日已签到");
            if (!a.phoneVerified) throw new ApiError(11008, "请先验证手机号");
            a.lastSignDay = call.state.tabData.today;
            a.signedDays.add(a.signedDays.size() + 1);
            int txType = a.zfbUserId != null ? 1 : 2;
            a.withdrawals.add(0, withdrawal(call, 0, TabsState.SIGN_MONEY, "已到账"));
            return record("prepay", "0", "money", Double.parseDouble(TabsState.SIGN_MONEY), "contact_tips", 1, "txType", txType, "risk", 0);
        });
        // Me page (HomeMeUserInfo, HomeMeFeatures items by type) and the settings rows (HomeMeFeatures).
        server.route("me/page", call -> mePage(server, call));
        server.route("me/settings", call -> {
            call.user();
            // The update row carries a notice when a release newer than the asking version exists.
            boolean newer = HomeRewards.update(call.state, call.require("version")) != null;
            List<Object> rows = new ArrayList<>();
            rows.add(record("text", "检查更新", "url", "appUpgrade", "notice", newer ? "新版本" + call.state.latestVersionName : ""));
            rows.add(record("text", "用户协议", "url", "", "h5Url", "https://agreements.example/xieyi/sdyonghu/index.html?id=26"));
            rows.add(record("text", "隐私政策", "url", "", "h5Url", "https://agreements.example/xieyi/yinsi/index.html?id=26", "hideDivider", true));
            rows.add(record("text", "账号管理", "url", "zhgl"));
            return record("type", 2, "data", record("list", rows));
        });
        // Withdraw page (UserInfo): balance, options, bound accounts, recent withdrawals.
        server.route("withdraw/info", call -> withdrawInfo(call));
        // A withdrawal: the option, the bound account of its channel (1 WeChat, 2 Alipay), the phone
        // check, the balance and the daily count; recorded and taken from the balance (WithdrawResult).
        server.route("withdraw/submit", call -> {
            State.User user = call.user();
            TabsState.Account a = call.state.tabData.of(user);
            String[] rule = find(call.state.tabData.rules, call.require("withdraw_id"));
            boolean alipay = "2".equals(call.param("channel"));
            if (alipay ? a.zfbUserId == null : a.wxOpenId == null) throw new ApiError(11001, alipay ? "请先绑定支付宝" : "请先绑定微信");
            if ("1".equals(rule[3]) && !a.phoneVerified) throw new ApiError(11008, "请先验证手机号");
            // Before a passed captcha, the pre-check answer (prepay "1") sends the page to the captcha; a pass serves one withdrawal.
            if ("1".equals(rule[4]) && !a.captchaPassed) return record("prepay", "1");
            a.captchaPassed = false;
            long cost = take(call, user, rule[1]);
            a.withdrawals.add(0, withdrawal(call, cost, rule[1], "审核中"));
            return record("prepay", "0", "money", Double.parseDouble(rule[1]), "contact_tips", 1, "txType", alipay ? 1 : 2, "risk", 0, "withdraw_tips", "");
        });
        server.route("withdraw/unlock", call -> {
            call.state.tabData.of(call.user()).unlocked.add(find(call.state.tabData.rules, call.require("withdraw_id"))[0]);
            return record();
        });
        server.route("withdraw/records", call -> page(call.state.tabData.of(call.user()).withdrawals, call));
        server.route("income/records", call -> page(call.state.tabData.of(call.user()).income, call));
        // Captcha check of a withdrawal: a validate string passes, for the next withdrawal.
        server.route("withdraw/captcha", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            call.require("validate");
            a.captchaPassed = true;
            return record();
        });
        server.route("withdraw/captcha_fail", call -> {
            call.user();
            return record("captcha_verify_out", false, "captcha_verify_out_text", "");
        });
        // One-tap phone check: the carrier's token and access code confirm the phone.
        server.route("auth/phone_check", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            call.require("token");
            call.require("access_code");
            a.phoneVerified = true;
            return record();
        });
        // SMS code: generated and logged, never sent; verify takes the same phone and code once.
        server.route("sms/send", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            String phone = call.require("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            a.smsPhone = phone;
            a.smsCode = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            LOG.info("SMS code for " + phone + ": " + a.smsCode);
            return record();
        });
        server.route("sms/verify", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            String phone = call.require("phone"), code = call.require("code");
            if (a.smsCode == null || !phone.equals(a.smsPhone) || !code.equals(a.smsCode)) throw new ApiError(400, "验证码错误");
            a.smsCode = null;
            a.phone = phone;
            a.phoneVerified = true;
            return record();
        });
        // Binding: WeChat by its auth code (WechatBean), Alipay by the auth string it was given.
        server.route("bind/wx", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            a.wxOpenId = "wx" + Integer.toHexString(call.require("code").hashCode());
            return record("openid", a.wxOpenId);
        });
        server.route("bind/zfb_auth", call -> record("auth_str", "apiname=com.alipay.account.auth&target_id=" + call.user().uid));
        server.route("bind/zfb", call -> {
            TabsState.Account a = call.state.tabData.of(call.user());
            call.require("auth_code");
            a.zfbUserId = call.require("user_id");
            return record();
        });
        // Account deletion: the gold and every record go.
        server.route("user/destroy", call -> {
            State.User user = call.user();
            user.gold = 0;
            call.state.tabData.forget(user);
            return "账号已注销";
        });
    }

    private static Object home(BackendServer server, BackendServer.Call call) throws ApiError {
        State.User user = call.user();
        TabsState.Account a = chargeDay(call);
        boolean signedToday = a.lastSignDay == call.state.tabData.today;
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            days.add(record("day", day, "is_today", day == a.signedDays.size() + (signedToday ? 0 : 1),
                    "is_signed", day <= a.signedDays.size() ? 1 : 0, "jlsp_num", 0, "bind_zfb", a.zfbUserId != null));
        }
        Map<String, Object> data = record("gold", user.gold, "nickname", user.nickname,
                "recharge_gold", a.chargeCount * TabsState.CHARGE_GOLD, "recharge_num", a.chargeCount,
                "recharge_process_reward", a.chargeCount, "recharge_finish_reward", TabsState.CHARGE_DAILY_CAP,
                "sign_pop_switch", !signedToday && !Boolean.FALSE.equals(call.state.config.get("sign_pop_switch")), "sign_data", record("daily_gold", days, "bind_zfb", a.zfbUserId != null),
                "first_tx_switch", a.withdrawals.isEmpty(), "rechargeStatus", user.isNew() ? 1 : 0);
        List<Object> tasks = new ArrayList<>();
        for (String[] t : TabsState.TASKS) {
            tasks.add(record("task_id", t[0], "title", t[1], "gold", Integer.parseInt(t[2]), "status", a.claimed.contains(t[0]) ? 1 : 0));
        }
        String art = server.baseUrl() + "avatar/";
        List<Object> images = new ArrayList<>();
        images.add(record("src", art + "flop.png", "url", "flop", "showGuide", false));
        images.add(record("src", art + "lottery.png", "url", "index_guideLottery", "showGuide", false));
        List<Object> adTasks = new ArrayList<>();
        adTasks.add(record("url", "chouhongbao", "icon", art + "red.png", "text", "抽红包"));
        List<Object> marquee = new ArrayList<>();
        // A withdrawal opens the cash sign-in (app link key), the tip the withdraw rules page.
        for (Map<String, Object> w : a.withdrawals) marquee.add(record("title", "提现" + w.get("money") + "元 " + w.get("status"), "icon_url", art + "tx.png", "link", "cashRed"));
        if (marquee.isEmpty()) marquee.add(record("title", "每天充电赚金币，满" + call.state.tabData.rules[0][1] + "元可提现", "icon_url", art + "tip.png", "link", server.baseUrl() + "atm/rule"));
        return record("response", record("type", 1, "data", data), "cd_reward_switch", true, "red_tasks", tasks,
                "image_task", record("type", 2, "data", record("list", images)),
                "ad_task", record("type", 3, "data", record("list", adTasks)), "marquee", marquee);
    }

    private static Object mePage(BackendServer server, BackendServer.Call call) throws ApiError {
        State.User user = call.user();
        TabsState.Account a = call.state.tabData.of(user);
        double withdrawn = 0;
        for (Map<String, Object> w : a.withdrawals) withdrawn += Double.parseDouble(String.valueOf(w.get("money")));
        List<Object> items = new ArrayList<>();
        items.add(record("type", 1, "data", record("uid", Integer.parseInt(user.uid), "nickname", user.nickname,
                "userhead", Endpoints.avatar(server, user), "gold", user.gold, "money", user.money(),
                "withdraw", String.format(Locale.US, "%.2f", withdrawn))));
        List<Object> rows = new ArrayList<>();
        rows.add(record("text", "我要提现", "url", "tx"));
        rows.add(record("text", "收益记录", "url", "syjl"));
        rows.add(record("text", "提现记录", "url", "txjl"));
        rows.add(record("text", "百元现金天天领", "url", "cashRed"));
        rows.add(record("text", "红包雨", "url", "hby"));
        rows.add(record("text", "功能设置", "url", "setting", "hideDivider", true));
        items.add(record("type", 2, "data", record("list", rows)));
        return items;
    }

    private static Object withdrawInfo(BackendServer.Call call) throws ApiError {
        State.User user = call.user();
        TabsState.Account a = call.state.tabData.of(user);
        List<Object> rules = new ArrayList<>();
        for (String[] r : call.state.tabData.rules) {
            rules.add(record("withdraw_id", r[0], "money", r[1], "desc_text", r[2], "unlock", true, "type", r[5],
                    "is_verify_phone", "1".equals(r[3]) && !a.phoneVerified ? 1 : 0,
                    "is_verify_captcha", "1".equals(r[4]) && !a.captchaPassed, "captcha_id", "withdraw-" + r[0]));
        }
        List<Object> recent = new ArrayList<>();
        for (Map<String, Object> w : a.withdrawals) recent.add("提现" + w.get("money") + "元 " + w.get("status"));
        return record("userId", user.uid, "nickName", user.nickname, "gold", String.valueOf(user.gold), "money", user.money(),
                "status", 1, "risk", 0, "bind_wx", a.wxOpenId != null, "bind_zfb", a.zfbUserId != null,
                "today_is_tx", todayCount(call, a) > 0, "withdraw_note_rules", rules, "tixian_list", recent,
                "withdraw_note_item_title", "提现说明", "withdraw_note_item_content", "每天最多提现" + DAILY_WITHDRAWALS + "次，1-3个工作日内到账");
    }

    private static TabsState.Account chargeDay(BackendServer.Call call) throws ApiError {
        TabsState.Account a = call.state.tabData.of(call.user());
        if (a.chargeDay != call.state.tabData.today) {
            a.chargeDay = call.state.tabData.today;
            a.chargeCount = 0;
        }
        return a;
    }

    /** Checks the amount, the balance and today's count, then takes the gold. */
    private static long take(BackendServer.Call call, State.User user, String money) throws ApiError {
        double yuan;
        try {
            yuan = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            yuan = 0;
        }
        if (!(yuan > 0)) throw new ApiError(400, "请输入正确的金额");
        long cost = Math.round(yuan * State.GOLD_PER_YUAN);
        if (user.gold < cost) throw new ApiError(11002, "余额不足");
        if (todayCount(call, call.state.tabData.of(user)) >= DAILY_WITHDRAWALS) throw new ApiError(11004, "今日提现次数超过限制！请明日再来");
        call.state.tabData.earn(user, "提现", -cost);
        return cost;
    }

    private static int todayCount(BackendServer.Call call, TabsState.Account a) {
        int n = 0;
        for (Map<String, Object> w : a.withdrawals) if (("第" + call.state.tabData.today + "天").equals(w.get("payTime"))) n++;
        return n;
    }

    static Map<String, Object> withdrawal(BackendServer.Call call, long gold, String money, String status) {
        return record("gold", String.valueOf(gold), "money", money, "payTime", "第" + call.state.tabData.today + "天", "status", status);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, BackendServer.Call call) throws ApiError {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.require("page")));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "bad page");
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static Map<String, Object> gold(boolean reward, int gold, String msg) {
        return record("isReward", reward, "gold", gold, "money", gold / (double) State.GOLD_PER_YUAN, "msg", msg);
    }

    private static String[] find(String[][] table, String id) throws ApiError {
        for (String[] row : table) if (row[0].equals(id)) return row;
        throw new ApiError(404, "unknown " + id);
    }
}
