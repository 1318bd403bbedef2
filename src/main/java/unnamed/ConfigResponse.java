/*
 * Holds the update time and the five parsed sections of one config; each section may be null when
 * the JSON left it out. All fields are fixed at construction except the completion listener.
 */
package unnamed;

/** One content config, as parsed by ConfigParser; the listener is set by whoever asked for it. */
class ConfigResponse {
    private final long updateTime;
    private final LayoutConfig layoutConfig;
    private final FeedResponse feedResponse;
    private final PlayerConfig playerConfig;
    private final CacheConfig cacheConfig;
    private final DetailConfig detailConfig;
    /**
     * Null until a caller sets it; getCompleteListener returns null before that.
     */
    private CompleteListener completeListener;

    ConfigResponse(long updateTime, LayoutConfig layoutConfig, FeedResponse feedResponse,
                   PlayerConfig playerConfig, CacheConfig cacheConfig, DetailConfig detailConfig) {
        this.updateTime = updateTime;
        this.layoutConfig = layoutConfig;
        this.feedResponse = feedResponse;
        this.playerConfig = playerConfig;
        this.cacheConfig = cacheConfig;
        this.detailConfig = detailConfig;
    }

    long getUpdateTime() {
        // 0 when the JSON had no readable update_time.
        return updateTime;
    }

    /**
     * This and the other section getters can return null, so callers must check before use.
     */
    LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    FeedResponse getFeedResponse() {
        return feedResponse;
    }

    PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    DetailConfig getDetailConfig() {
        return detailConfig;
    }

    CompleteListener getCompleteListener() {
        return completeListener;
    }

    /**
     * Replaces any listener set before; only the last one is kept.
     */
    void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
