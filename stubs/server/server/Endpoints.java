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
    }

    private static String avatar(BackendServer server, State.User user) {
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
        data.put("money_text", user.money());
        data.put("is_new", user.isNew() ? 1 : 0);
        data.put("is_old", !user.isNew());
        data.put("nuser_red_switch", 1);
        return data;
    }
}
