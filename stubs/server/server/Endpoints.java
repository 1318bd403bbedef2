// Stand-in for the app's backend (see BackendServer): its endpoints, one per path.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Each endpoint reads its parameters and the state and returns the answer's data, shaped as the
 * app's beans read it. A later endpoint is one more route line here.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server) {
        // Device login: finds or creates the device's user (UserInfo).
        server.route("user/login", call -> userInfo(server, call.state.login(call.require("device_id"))));
        // App config (AppConfigBean): the switches, the tab list and, with a uid, user_data.
        server.route("app/config", call -> {
            Map<String, Object> config = new LinkedHashMap<>(call.state.config);
            config.put("tab_list", call.state.tabs);
            if (call.param("uid") != null) config.put("user_data", userData(server, call.user()));
            return config;
        });
        // Home tab list (TabConfigList) for a user.
        server.route("app/tabs", call -> {
            call.user();
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", call.state.tabs);
            return list;
        });
        // Home rewards (HomeRewards): new-user extra red packet, exit red packet, first video reward; update check.
        server.route("red/new_user", call -> HomeRewards.newUserRed(call.user()));
        server.route("red/exit", call -> HomeRewards.exitRed(call.user()));
        server.route("dp/reward", call -> HomeRewards.videoReward(call.user()));
        server.route("app/update", call -> HomeRewards.update(call.state, call.require("version")));
        // Reward-video gold (GoldBean): with did, the gold of that earlier record once more (doubling);
        // otherwise the gold of the task's reward type, kept as a new record whose id comes back as did.
        server.route("gold/reward", call -> {
            State.User user = call.user();
            String did = call.param("did");
            int gold;
            if (did != null && !did.isEmpty()) {
                Integer granted = user.grants.get(did);
                if (granted == null) throw new BackendServer.ApiError(404, "unknown gold record " + did);
                if (!user.doubled.add(did)) throw new BackendServer.ApiError(400, "already doubled");
                gold = granted;
                user.gold += gold;
            } else {
                gold = call.state.rewardGold(call.param("task_id"));
                did = call.state.grant(user, gold);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("isReward", true);
            bean.put("gold", gold);
            bean.put("money", gold / (double) State.GOLD_PER_YUAN);
            bean.put("did", did);
            bean.put("msg", "+" + gold);
            return bean;
        });
        // Ad event report (show 1, click 2, close 3): kept in order; answers how many the ad has had.
        server.route("ad/report", call -> {
            Map<String, String> event = new LinkedHashMap<>(call.params);
            call.state.adEvents.add(event);
            long count = call.state.adEvents.stream().filter(e -> String.valueOf(e.get("aid")).equals(event.get("aid"))).count();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("count", count);
            return answer;
        });
        // Quiz and draw games, their task banners and gold (Plays).
        Plays.register(server);
        // red: the cash sign-in, the daily ATM, the red-envelope group and the red-pack rain (RedPlays).
        RedPlays.register(server);
        // Avatar image: a solid square whose colour comes from the uid.
        server.raw("avatar/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/avatar/".length());
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            BackendServer.answer(ex, 200, png.toByteArray());
        });
        ToolEndpoints.register(server);
        TabsEndpoints.register(server);
    }

    static String avatar(BackendServer server, State.User user) {
        return server.baseUrl() + "avatar/" + user.uid + ".png";
    }

    static Map<String, Object> userInfo(BackendServer server, State.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.uid);
        info.put("nickName", user.nickname);
        info.put("userIconUrl", avatar(server, user));
        info.put("gold", String.valueOf(user.gold));
        info.put("money", user.money());
        return info;
    }

    static Map<String, Object> userData(BackendServer server, State.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", user.uid);
        data.put("uname", user.nickname);
        data.put("pic", avatar(server, user));
        data.put("gold", String.valueOf(user.gold));
        // The new-user red packet's value, which the app's new-user dialog shows.
        data.put("money_text", State.yuanText(HomeRewards.NEW_USER_RED_GOLD));
        data.put("is_new", user.isNew() ? 1 : 0);
        data.put("is_old", !user.isNew());
        data.put("nuser_red_switch", 1);
        return data;
    }
}
