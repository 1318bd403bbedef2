package unnamed;

/** The app's ad slot ids and fixed switches. */
public final class AppConstants {
    public static final String REWARD_SLOT_ID = "reward_video";
    public static final String FEED_SLOT_ID = "feed_native";
    public static final String FULL_SCREEN_SLOT_ID = "full_screen_video";
    public static final String INTERSTITIAL_SLOT_ID = "interstitial";
    /** TuiA (推啊) media and ad-position ids. */
    public static final int appId = 1001;
    public static final int tuiAdId = 1002;
    public static final int TUI_AD_ID = tuiAdId;
    public static final int TUI_AD_POSITION = 1003;
    public static String interstitialFullId = "interstitial_full";
    /** The WiFi check opens on its start page instead of checking at once. */
    private static final boolean START_PAGE_ENABLED = true;

    private AppConstants() {
    }

    public static String getRewardSlotId() {
        return REWARD_SLOT_ID;
    }

    public static String getFeedAdSlotId() {
        return FEED_SLOT_ID;
    }

    public static String getFeedSlotId() {
        return FEED_SLOT_ID;
    }

    public static String getSlotId() {
        return FEED_SLOT_ID;
    }

    public static String getDefaultSlotId() {
        return FEED_SLOT_ID;
    }

    public static String getAdSlotId() {
        return FULL_SCREEN_SLOT_ID;
    }

    public static String getInterstitialAdId() {
        return INTERSTITIAL_SLOT_ID;
    }

    /** A user past the day of the first start. */
    public static boolean isOldUser() {
        return !DateUtil.isWithinDays(1);
    }

    public static boolean isStartPageEnabled() {
        return START_PAGE_ENABLED;
    }
}
