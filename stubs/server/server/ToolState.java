// Stand-in for the app's backend (see BackendServer): the battery and WiFi tool's part of the state.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Charging animations (in the order they were added), charging sounds, each user's favourite
 * animations and charging days, and the WiFi networks known to be open (unencrypted).
 */
public final class ToolState {

    public static final class Video {
        public final String id;
        public final String title;

        Video(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static final class Voice {
        public final String id;
        public final String title;
        /** The tone's pitch in Hz. */
        public final int pitch;

        Voice(String id, String title, int pitch) {
            this.id = id;
            this.title = title;
            this.pitch = pitch;
        }
    }

    public final List<Video> videos = new ArrayList<>();
    public final List<Voice> voices = new ArrayList<>();
    /** Favourite video ids by uid, in the order they were favourited. */
    public final Map<String, Set<String>> favorites = new HashMap<>();
    /** Charging days (yyyy-MM-dd) by uid. */
    public final Map<String, Set<String>> chargeDays = new HashMap<>();
    public final Set<String> openNetworks = new HashSet<>();

    ToolState() {
        String[] titles = {"炫彩能量环", "星空充电", "液态电池", "霓虹闪电", "极光波纹", "粒子漩涡"};
        for (int i = 0; i < titles.length; i++) videos.add(new Video(String.valueOf(101 + i), titles[i]));
        String[] voices = {"叮咚", "能量注入", "清脆水滴", "电流声", "欢快铃声"};
        for (int i = 0; i < voices.length; i++) this.voices.add(new Voice(String.valueOf(201 + i), voices[i], 440 + 110 * i));
    }

    public Video video(String id) {
        for (Video video : videos) if (video.id.equals(id)) return video;
        return null;
    }

    public Set<String> favorites(String uid) {
        return favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<String> chargeDays(String uid) {
        return chargeDays.computeIfAbsent(uid, k -> new TreeSet<>());
    }

    /** How many users have favourited the video. */
    public int favoriteCount(String id) {
        int count = 0;
        for (Set<String> ids : favorites.values()) if (ids.contains(id)) count++;
        return count;
    }
}
