// Stand-in for the app's backend (see BackendServer): the battery and WiFi tool's endpoints.
package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Charging animations and favourites, charging sounds, charging clock-ins, the charging page's
 * links and the WiFi check's data, shaped as the tool's beans read them.
 */
final class ToolEndpoints {
    private static final String[] WIFI_CHECKS = {"WiFi加密检测", "钓鱼WiFi检测", "ARP攻击检测", "DNS劫持检测"};

    private ToolEndpoints() {
    }

    static void register(BackendServer server) {
        // Animations (BatteryChargingVideoBean.Result): "hot" by favourites, "new" newest first.
        server.route("video/list", call -> {
            State.User user = call.user();
            List<ToolState.Video> videos = new ArrayList<>(call.state.tool.videos);
            String type = call.require("type");
            if (type.equals("hot")) {
                videos.sort(Comparator.comparingInt((ToolState.Video v) -> -call.state.tool.favoriteCount(v.id)));
            } else if (type.equals("new")) {
                java.util.Collections.reverse(videos);
            } else {
                throw new BackendServer.ApiError(400, "unknown type " + type);
            }
            return videoList(call.state.tool, user, videos);
        });
        // The user's favourite animations, in the order they were favourited.
        server.route("video/favorite_list", call -> {
            State.User user = call.user();
            List<ToolState.Video> videos = new ArrayList<>();
            for (String id : call.state.tool.favorites(user.uid)) videos.add(call.state.tool.video(id));
            return videoList(call.state.tool, user, videos);
        });
        // Favourite (type 1) or unfavourite (type 2) an animation.
        server.route("video/favorite", call -> {
            State.User user = call.user();
            String id = call.require("id");
            if (call.state.tool.video(id) == null) throw new BackendServer.ApiError(404, "unknown video " + id);
            Set<String> favorites = call.state.tool.favorites(user.uid);
            switch (call.require("type")) {
                case "1":
                    favorites.add(id);
                    break;
                case "2":
                    if (!favorites.remove(id)) throw new BackendServer.ApiError(400, "not a favourite: " + id);
                    break;
                default:
                    throw new BackendServer.ApiError(400, "unknown type " + call.param("type"));
            }
            return count(favorites.size());
        });
        // Charging sounds (BatteryChargingVoiceBean.Result), each a tone served below.
        server.route("voice/list", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (ToolState.Voice voice : call.state.tool.voices) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", voice.title);
                item.put("mp3Url", server.baseUrl() + "voice/" + voice.id + ".wav");
                list.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        });
        server.raw("voice/", ex -> {
            String id = ex.getRequestURI().getPath().replaceAll(".*/|\\.wav$", "");
            ToolState.Voice found = null;
            synchronized (server.state) {
                for (ToolState.Voice voice : server.state.tool.voices) if (voice.id.equals(id)) found = voice;
            }
            if (found == null) {
                BackendServer.answer(ex, 404, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            BackendServer.answer(ex, 200, tone(found.pitch));
        });
        // A charging day (ToolClockInBean): date must lie in month ym; a day counts once.
        server.route("clockin/submit", call -> {
            State.User user = call.user();
            String ym = call.require("ym");
            String date = call.require("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !date.startsWith(ym + "-")) {
                throw new BackendServer.ApiError(400, "date " + date + " is not in " + ym);
            }
            call.state.tool.chargeDays(user.uid).add(date);
            return count(days(call.state.tool, user, ym).size());
        });
        // The user's charging days of month ym.
        server.route("clockin/list", call -> days(call.state.tool, call.user(), call.require("ym")));
        // The charging page's links (ChargePhoneResultBean).
        server.route("charge/info", call -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("dcbh_url", server.baseUrl() + "h5/battery");
            result.put("list", new ArrayList<>());
            return result;
        });
        // WiFi check data (a list of WiFiSafeBean.SafeDataBean): 0 the checks for this ssid, 1 the
        // risk texts, 2 the texts after a repair, 3 the safe texts. An open network fails the
        // encryption and phishing checks; no ssid fails them all.
        server.route("wifi/safe", call -> {
            String ssid = call.param("ssid") == null ? "" : call.param("ssid");
            boolean open = call.state.tool.openNetworks.contains(ssid);
            List<Map<String, Object>> checks = new ArrayList<>();
            for (int i = 0; i < WIFI_CHECKS.length; i++) {
                boolean safe = !ssid.isEmpty() && (i >= 2 || !open);
                Map<String, Object> check = new LinkedHashMap<>();
                check.put("title", WIFI_CHECKS[i]);
                check.put("status", safe);
                check.put("status_text", safe ? "安全" : "有风险");
                checks.add(check);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(safeData(null, null, checks));
            data.add(safeData("当前WiFi存在安全风险", "立即优化", null));
            data.add(safeData("WiFi优化完成，网络安全", "", null));
            data.add(safeData("当前WiFi网络安全", "", null));
            return data;
        });
    }

    private static Map<String, Object> videoList(ToolState tool, State.User user, List<ToolState.Video> videos) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ToolState.Video video : videos) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", video.id);
            item.put("title", video.title);
            item.put("isFavorite", tool.favorites(user.uid).contains(video.id));
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        return result;
    }

    private static List<String> days(ToolState tool, State.User user, String ym) {
        List<String> days = new ArrayList<>();
        for (String day : tool.chargeDays(user.uid)) if (day.startsWith(ym + "-")) days.add(day);
        return days;
    }

    private static Map<String, Object> count(int count) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", count);
        return result;
    }

    private static Map<String, Object> safeData(String title, String btnText, List<Map<String, Object>> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (title != null) data.put("title", title);
        if (btnText != null) data.put("btn_text", btnText);
        if (list != null) data.put("list", list);
        return data;
    }

    /** Half a second of a sine tone at pitch Hz, as 8 kHz 16-bit mono WAV. */
    private static byte[] tone(int pitch) {
        int rate = 8000, samples = rate / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * pitch * i / rate) * 8000));
        return wav.array();
    }
}
