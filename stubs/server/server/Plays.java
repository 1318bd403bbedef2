// Stand-in for the app's backend (see BackendServer): the quiz and draw games. Questions, prizes,
// quotas and gold amounts come from plays_bank.json beside this file; each user's progress is kept
// in memory and today's counts start again the next day.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Answer king (king/*), idiom crossword (idiom/*), idiom guess (gi/*), lucky red (lucky_red/*),
 * lucky flop (flop/*), wheel (lottery/*), the H5 task banners every game page shows (banner/list)
 * and their gold (task/claim). Answers are checked against the bank, draws pick a configured prize
 * by weight, and gold goes to the user's balance.
 */
public final class Plays {

    /** A prize a draw can pick: type "1" gold, "2" gift video, "3" random red pack. */
    public static final class Prize {
        public String type;
        public int gold;
        public int art;
        public int weight;

        public Prize(String type, int gold, int art) {
            this.type = type;
            this.gold = gold;
            this.art = art;
            this.weight = 1;
        }
    }

    static final class King {
        int id;
        String question;
        List<String> choice;
        String answer;
    }

    static final class Idiom {
        String chars;
        int[] cells;
        int[] blanks;
    }

    static final class Level {
        List<Idiom> idioms;
        List<String> extra;
    }

    static final class Guess {
        String id;
        String idiom;
        int blank;
        List<String> options;
    }

    /** The bank file's content; tests may change quotas and prizes. */
    public static final class Bank {
        public Map<String, Integer> quota;
        public Map<String, Integer> gold;
        public Map<String, List<Prize>> prizes;
        int king_red_every;
        int small_red_wait;
        List<King> king;
        List<Level> idiom;
        List<Guess> guess;
        String rules;
    }

    /** One user's progress; used holds today's plays per game. */
    public static final class Player {
        String day;
        public final Map<String, Integer> used = new HashMap<>();
        public int kingIndex, continuity, kingProgress, idiomLevel = 1, idiomPassed, idiomVideos, guessIndex;
        boolean kingRedPending;
        long kingSmallRedAt, idiomSmallRedAt;
        final Set<Integer> idiomOpened = new HashSet<>();
        final Set<String> claimed = new HashSet<>();
    }

    private static Plays current;

    public final Bank bank;
    private final Map<String, Player> players = new HashMap<>();
    private final State state;
    private final Random random = new Random();

    private Plays(Bank bank, State state) {
        this.bank = bank;
        this.state = state;
    }

    /** The games of the running stand-in. */
    public static Plays get() {
        return current;
    }

    static void register(BackendServer server) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/server/plays_bank.json")), StandardCharsets.UTF_8);
            current = new Plays(new Gson().fromJson(json, Bank.class), server.state);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Plays p = current;
        server.route("king/page", call -> p.kingPage(call.user()));
        server.route("king/answer", call -> p.kingAnswer(call.user(), call.require("id"), call.require("answer")));
        server.route("king/red", call -> p.kingRed(call.user(), "1".equals(call.param("auto"))));
        server.route("idiom/page", call -> p.idiomPage(call.user()));
        server.route("idiom/answer", call -> p.idiomAnswer(call.user(), call.require("question_num"), call.require("status")));
        server.route("idiom/red", call -> p.idiomRed(call.user(), "1".equals(call.param("pass"))));
        server.route("idiom/plays", call -> p.idiomPlays(call.user()));
        server.route("gi/page", call -> p.drawPage(call.user(), "guess", "imgH5Ad", true));
        server.route("gi/question", call -> p.guessQuestion(call.user()));
        server.route("gi/answer", call -> p.guessAnswer(call.user(), call.require("id"), call.require("option_id")));
        server.route("lucky_red/page", call -> p.drawPage(call.user(), "lucky_red", "img_h5_ad", true));
        server.route("lucky_red/go", call -> p.draw(call.user(), "lucky_red", "今日抽红包次数已用尽，明日再来"));
        server.route("flop/page", call -> p.drawPage(call.user(), "flop", "imgH5Ad", true));
        server.route("flop/go", call -> p.draw(call.user(), "flop", "今日翻牌次数已用尽，明日再来"));
        server.route("lottery/page", call -> p.drawPage(call.user(), "lottery", "imgH5Ad", false));
        server.route("lottery/draw", call -> p.draw(call.user(), "lottery", "本日抽奖次数已用尽"));
        server.route("banner/list", call -> p.banners(call.user(), call.require("type")));
        server.route("task/claim", call -> p.claim(call.user(), call.require("task_id")));
    }

    /** The user's games, with today's counts cleared on a new day. */
    public synchronized Player player(State.User user) {
        Player player = players.computeIfAbsent(user.uid, k -> new Player());
        String today = LocalDate.now().toString();
        if (!today.equals(player.day)) {
            player.day = today;
            player.used.clear();
            player.idiomVideos = 0;
        }
        return player;
    }

    private int left(Player player, String game) {
        int extra = "idiom".equals(game) ? player.idiomVideos * 5 : 0;
        return bank.quota.get(game) + extra - player.used.getOrDefault(game, 0);
    }

    private void use(Player player, String game, String refusal) throws BackendServer.ApiError {
        if (left(player, game) <= 0) throw new BackendServer.ApiError(400, refusal);
        player.used.merge(game, 1, Integer::sum);
    }

    /** Pays the gold as a record a reward video can double (gold/reward with its did). */
    private String credit(State.User user, int gold) {
        return state.grant(user, gold);
    }

    private static int secondsUntil(long at) {
        return (int) Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }

    private Map<String, Object> redBean(State.User user, int gold, String text) {
        credit(user, gold);
        Map<String, Object> red = new LinkedHashMap<>();
        red.put("view_txt", text + "：恭喜获得<font color='#FFE45C'>" + gold + "</font>金币");
        red.put("gold", String.valueOf(gold));
        return red;
    }

    private long openSmallRed(long at) throws BackendServer.ApiError {
        if (System.currentTimeMillis() < at) throw new BackendServer.ApiError(400, "未到吉时，请稍后再试");
        return System.currentTimeMillis() + bank.small_red_wait * 1000L;
    }

    // ---- answer king ----

    private Map<String, Object> redRate(Player player) {
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("start", player.kingProgress);
        rate.put("end", bank.king_red_every);
        return rate;
    }

    Map<String, Object> kingPage(State.User user) {
        Player player = player(user);
        int left = left(player, "king");
        King king = bank.king.get(player.kingIndex % bank.king.size());
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", king.id);
        question.put("question", king.question);
        question.put("right_anser", king.answer);
        question.put("choice", king.choice);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("xiao_next_time", secondsUntil(player.kingSmallRedAt));
        page.put("continuity", player.continuity);
        page.put("red_rate", redRate(player));
        page.put("hideMiniRed", false);
        page.put("num", left > 0 ? left : -1);
        page.put("numMsg", left > 0 ? "" : "今日答题次数已用尽，明日再来");
        page.put("question", question);
        return page;
    }

    Map<String, Object> kingAnswer(State.User user, String id, String answer) throws BackendServer.ApiError {
        Player player = player(user);
        King king = bank.king.get(player.kingIndex % bank.king.size());
        if (!String.valueOf(king.id).equals(id)) throw new BackendServer.ApiError(400, "题目已更新，请刷新");
        use(player, "king", "今日答题次数已用尽，明日再来");
        if (player.kingRedPending) {
            // The last full bar's red pack was not opened: it lapses with the next answer.
            player.kingRedPending = false;
            player.kingProgress = 0;
        }
        if (king.answer.equals(answer)) {
            player.continuity++;
            player.kingProgress++;
            player.kingIndex++;
            player.kingRedPending = player.kingProgress >= bank.king_red_every;
        } else {
            player.continuity = 0;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("red_rate", redRate(player));
        return result;
    }

    Map<String, Object> kingRed(State.User user, boolean auto) throws BackendServer.ApiError {
        Player player = player(user);
        if (auto) {
            if (!player.kingRedPending) throw new BackendServer.ApiError(400, "没有可领取的红包");
            player.kingRedPending = false;
            player.kingProgress = 0;
            return redBean(user, bank.gold.get("king_red"), "连续答对红包");
        }
        player.kingSmallRedAt = openSmallRed(player.kingSmallRedAt);
        return redBean(user, bank.gold.get("king_small_red"), "吉时红包");
    }

    // ---- idiom crossword ----

    Map<String, Object> idiomPage(State.User user) {
        Player player = player(user);
        int left = Math.max(0, left(player, "idiom"));
        Level level = bank.idiom.get((player.idiomLevel - 1) % bank.idiom.size());
        List<Object> idioms = new ArrayList<>();
        List<String> keys = new ArrayList<>(level.extra);
        for (Idiom idiom : level.idioms) {
            List<String> chars = new ArrayList<>();
            List<Object> grids = new ArrayList<>();
            for (int i = 0; i < idiom.cells.length; i++) {
                String ch = String.valueOf(idiom.chars.charAt(i));
                boolean space = false;
                for (int b : idiom.blanks) space |= b == i;
                if (space) keys.add(ch);
                chars.add(ch);
                Map<String, Object> grid = new LinkedHashMap<>();
                grid.put("id", idiom.cells[i]);
                grid.put("space", space);
                grids.add(grid);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("chars", chars);
            item.put("grids", grids);
            idioms.add(item);
        }
        Collections.shuffle(keys, random);
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("question_num", player.idiomLevel);
        question.put("idiom", idioms);
        question.put("answer_str", keys);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("question", question);
        page.put("xiao_next_time", secondsUntil(player.idiomSmallRedAt));
        page.put("question_num", player.idiomLevel);
        page.put("red_num", left);
        page.put("hideMiniRed", false);
        page.put("red_list", redList(player));
        page.put("play_num_text", left == 0 && player.idiomVideos < bank.quota.get("idiom_video") ? "看视频领取5次闯关机会" : "");
        return page;
    }

    /** The ten pass red packs of the current block of levels; status 1 once opened. */
    private List<Object> redList(Player player) {
        List<Object> list = new ArrayList<>();
        int first = (player.idiomLevel - 1) / 10 * 10 + 1;
        for (int n = first; n < first + 10; n++) {
            Map<String, Object> red = new LinkedHashMap<>();
            red.put("question_num", n);
            red.put("status", player.idiomOpened.contains(n) ? 1 : 0);
            list.add(red);
        }
        return list;
    }

    Map<String, Object> idiomAnswer(State.User user, String questionNum, String status) throws BackendServer.ApiError {
        Player player = player(user);
        if (!String.valueOf(player.idiomLevel).equals(questionNum)) throw new BackendServer.ApiError(400, "题目已更新，请刷新");
        if (!"0".equals(status)) throw new BackendServer.ApiError(400, "还有成语没有填对");
        use(player, "idiom", "今日闯关次数已用尽，明日再来");
        player.idiomPassed = player.idiomLevel++;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("red_list", redList(player));
        result.put("red_num", Math.max(0, left(player, "idiom")));
        result.put("red_status", true);
        return result;
    }

    Map<String, Object> idiomRed(State.User user, boolean pass) throws BackendServer.ApiError {
        Player player = player(user);
        if (pass) {
            if (player.idiomPassed == 0 || !player.idiomOpened.add(player.idiomPassed)) {
                throw new BackendServer.ApiError(400, "没有可领取的红包");
            }
            return redBean(user, bank.gold.get("idiom_red"), "过关红包");
        }
        player.idiomSmallRedAt = openSmallRed(player.idiomSmallRedAt);
        return redBean(user, bank.gold.get("idiom_small_red"), "吉时红包");
    }

    Map<String, Object> idiomPlays(State.User user) throws BackendServer.ApiError {
        Player player = player(user);
        if (player.idiomVideos >= bank.quota.get("idiom_video")) throw new BackendServer.ApiError(400, "今日次数已领完，明日再来");
        player.idiomVideos++;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("red_num", left(player, "idiom"));
        return result;
    }

    // ---- idiom guess ----

    Map<String, Object> guessQuestion(State.User user) throws BackendServer.ApiError {
        Player player = player(user);
        if (left(player, "guess") <= 0) throw new BackendServer.ApiError(400, "今日答题次数已用尽，明日再来");
        Guess guess = bank.guess.get(player.guessIndex % bank.guess.size());
        Map<String, Object> question = drawPage(user, "guess", null, true);
        question.put("id", guess.id);
        question.put("idions", guess.idiom.substring(0, guess.blank) + "？" + guess.idiom.substring(guess.blank + 1));
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < guess.options.size(); i++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("id", String.valueOf(i + 1));
            option.put("value", guess.options.get(i));
            options.add(option);
        }
        question.put("options", options);
        return question;
    }

    Map<String, Object> guessAnswer(State.User user, String id, String optionId) throws BackendServer.ApiError {
        Player player = player(user);
        Guess guess = bank.guess.get(player.guessIndex % bank.guess.size());
        if (!guess.id.equals(id)) throw new BackendServer.ApiError(400, "题目已更新，请刷新");
        use(player, "guess", "今天答题次数已用完，请明天再来");
        String right = String.valueOf(guess.idiom.charAt(guess.blank));
        int option = Integer.parseInt(optionId) - 1;
        boolean correct = option >= 0 && option < guess.options.size() && right.equals(guess.options.get(option));
        Map<String, Object> answer = new LinkedHashMap<>();
        int gold = correct ? bank.gold.get("guess_right") : 0;
        answer.put("did", correct ? credit(user, gold) : "");
        answer.put("type", correct ? "1" : "2");
        answer.put("taskid", "guess_idiom");
        answer.put("rightword", right);
        answer.put("gold", gold);
        answer.put("art", 2);
        if (correct) player.guessIndex++;
        return answer;
    }

    // ---- draws ----

    /** A game page: today's draws and the used ones (as strings unless asInt is false). */
    Map<String, Object> drawPage(State.User user, String game, String adKey, boolean asString) {
        Player player = player(user);
        int day = bank.quota.get(game);
        int used = player.used.getOrDefault(game, 0);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("day_draws_num", asString ? (Object) String.valueOf(day) : day);
        page.put("user_draws_num", asString ? (Object) String.valueOf(used) : used);
        page.put("rotary_table_tips", bank.rules);
        if (adKey != null) page.put(adKey, new ArrayList<>());
        return page;
    }

    /** Uses one of today's draws and picks a prize by weight; a gold prize is paid at once. */
    Map<String, Object> draw(State.User user, String game, String refusal) throws BackendServer.ApiError {
        Player player = player(user);
        use(player, game, refusal);
        List<Prize> prizes = bank.prizes.get(game);
        int total = 0;
        for (Prize prize : prizes) total += prize.weight;
        int pick = random.nextInt(total);
        Prize won = prizes.get(prizes.size() - 1);
        for (Prize prize : prizes) {
            if ((pick -= prize.weight) < 0) {
                won = prize;
                break;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", won.type);
        result.put("gold", won.gold);
        result.put("art", won.art);
        result.put("did", won.gold > 0 ? credit(user, won.gold) : "");
        result.put("taskid", game);
        result.put("avt", won.type);
        return result;
    }

    // ---- H5 task banners ----

    List<Object> banners(State.User user, String type) {
        Player player = player(user);
        String taskId = String.valueOf(100 + Integer.parseInt(type));
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("taskId", Integer.parseInt(taskId));
        banner.put("title", "浏览活动页领金币");
        banner.put("content", "浏览10秒即可领取奖励");
        banner.put("url", "about:blank");
        banner.put("btnContent", "去看看");
        banner.put("rewardGold", bank.gold.get("banner_task"));
        banner.put("viewTime", 10);
        banner.put("hasGot", player.claimed.contains(taskId));
        List<Object> list = new ArrayList<>();
        list.add(banner);
        return list;
    }

    Map<String, Object> claim(State.User user, String taskId) throws BackendServer.ApiError {
        Player player = player(user);
        if (!player.claimed.add(taskId)) throw new BackendServer.ApiError(400, "奖励已领取");
        int gold = bank.gold.get("banner_task");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("isReward", true);
        bean.put("gold", gold);
        bean.put("money", gold / (double) State.GOLD_PER_YUAN);
        bean.put("did", credit(user, gold));
        bean.put("msg", "+" + gold);
        return bean;
    }
}
