// Stand-in for the app's backend (see BackendServer): the home screen's rewards and the update check.
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/** Each reward is granted once (the exit red packet once a day) and credited to the user's gold. */
final class HomeRewards {
    static final int NEW_USER_RED_GOLD = 3000, EXIT_RED_GOLD = 800, VIDEO_REWARD_GOLD = 1000;

    private HomeRewards() {
    }

    /** RedPacketBean: did, hongbao_gold. */
    static Object newUserRed(State.User user) throws BackendServer.ApiError {
        if (!user.isNew()) throw new BackendServer.ApiError(403, "仅限新用户领取");
        if (user.newUserRedDid != null) throw new BackendServer.ApiError(409, "红包已领取");
        user.gold += NEW_USER_RED_GOLD;
        user.newUserRedDid = "nr" + user.uid;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("did", user.newUserRedDid);
        bean.put("hongbao_gold", String.valueOf(NEW_USER_RED_GOLD));
        return bean;
    }

    /** GoldBean: gold, money, isReward, msg. */
    static Object exitRed(State.User user) throws BackendServer.ApiError {
        String today = LocalDate.now().toString();
        if (today.equals(user.exitRedDay)) throw new BackendServer.ApiError(409, "今天已领取");
        user.exitRedDay = today;
        user.gold += EXIT_RED_GOLD;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("gold", EXIT_RED_GOLD);
        bean.put("money", EXIT_RED_GOLD / (double) State.GOLD_PER_YUAN);
        bean.put("isReward", true);
        bean.put("msg", "金币余额 " + user.gold);
        return bean;
    }

    /** DpRewardData: gold, tips. */
    static Object videoReward(State.User user) throws BackendServer.ApiError {
        if (user.videoRewarded) throw new BackendServer.ApiError(409, "奖励已领取");
        user.videoRewarded = true;
        user.gold += VIDEO_REWARD_GOLD;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("gold", String.valueOf(VIDEO_REWARD_GOLD));
        bean.put("tips", "首次刷视频奖励");
        return bean;
    }

    /** UpdateInfoBean of the newest release when it is newer than version, else no data. */
    static Object update(State state, String version) throws BackendServer.ApiError {
        int current;
        try {
            current = Integer.parseInt(version);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(400, "bad version " + version);
        }
        if (state.latestVersion <= current) return null;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("version", state.latestVersion);
        bean.put("versionname", state.latestVersionName);
        bean.put("message", state.latestMessage);
        bean.put("link", state.latestLink);
        return bean;
    }
}
