/*
 * Holds the feed UI and loading settings: built-in defaults that a parsed ConfigResponse
 * overwrites. loadConfig runs first: it reads update_time from the store, appends the built-in
 * channels, then decodes the cached payload and passes it to applyConfig without saving it again.
 * A later remote response also goes through applyConfig, with isRemote true. Each section is
 * spread into the fields by an apply* helper, and the raw JSON is stored on a background task.
 * Getters read the fields directly; the color getters pass each field and its initial literal to
 * ཫ, and the *Bytes getters convert megabyte counts to bytes.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class RemoteConfig {

    /**
     * Set only through setUserToken; it is never loaded from the store, taken from a response or
     * saved.
     */
    private String userToken;
    /**
     * Read from cacheStore under update_time in loadConfig, then replaced by each applied
     * response.
     */
    private long updateTime;
    /**
     * Seven groups of top, bottom and side values (grid, card, title, author, tag, comment,
     * share), each set by applyLayoutConfig.
     */
    private int gridSpacingTop = 4;
    private int gridSpacingBottom = 5;
    private int gridSpacingSide = 5;
    private int cardTopPadding = 4;
    private int cardBottomPadding = 5;
    private int cardSidePadding = 5;
    private int titleTopMargin = 4;
    private int titleBottomMargin = 5;
    private int titleSideMargin = 5;
    private int authorTopMargin = 3;
    private int authorBottomMargin = 3;
    private int authorSideMargin = 3;
    private int tagTopMargin = 4;
    private int tagBottomMargin = 5;
    private int tagSideMargin = 5;
    private int commentTopMargin = 1;
    private int commentBottomMargin = 3;
    private int commentSideMargin = 3;
    private int shareTopMargin = 3;
    private int shareBottomMargin = 3;
    private int shareSideMargin = 3;
    /**
     * Starts at -1, unlike the four limits below, which start at 800.
     */
    private int cacheLimitMb = -1;
    private int imageCacheMb = 800;
    private int videoCacheMb = 800;
    private int feedCacheMb = 800;
    private int audioCacheMb = 800;
    /**
     * 1440 minutes is one day.
     */
    private int cacheExpireMinutes = 1440;
    private int forceRefreshFlag = 1;
    /**
     * Also the fallback that applyCacheConfig uses when a response gives 0 or less, as is 400 for
     * maxItemCount; thresholdRatio falls back to 0.4 when the value lies outside (0, 1].
     */
    private int pageSize = 25;
    private int maxItemCount = 400;
    private double thresholdRatio = 0.4;
    private long requestTimeoutMs = 3000;
    /**
     * Hex color strings; each color getter passes the same literal as its second argument.
     */
    private String primaryColor = "#f04142";
    private String secondaryColor = "#f04142";
    private String accentColor = "#f04142";
    private String backgroundColor = "#fff2f2";
    private String buttonColor = "#f04142";
    private String titleColor = "#222222";
    private String shadowColor = "#0a202225";
    private String lightTextColor = "#ffffff";
    private String alertColor = "#ec494c";
    private String bodyTextColor = "#222222";
    private String hintColor = "#999999";
    private String dividerColor = "#999999";
    private String linkColor = "#FA3E40";
    private String darkTextColor = "#000000";
    private int iconSize = 24;
    private int scrollOffset = 0;
    private int retryCount = 0;
    private int cacheTtlSeconds = 60;
    private int minColumns = 2;
    private int playMode = 1;
    private int loadMoreIndex = 0;
    private int layoutType = 2;
    private int topLimit = -1;
    private int bottomLimit = -1;
    /**
     * Nine text sizes, replaced together from the font section of a feed response.
     */
    private int titleSize = 17;
    private int subtitleSize = 12;
    private int bodySize = 15;
    private int captionSize = 15;
    private int tagSize = 13;
    private int commentSize = 14;
    private int authorSize = 17;
    private int shareSize = 12;
    private int dateSize = 12;
    /**
     * Read at construction from the default store with key personalRec and second argument 1;
     * setPersonalRecFlag writes back under the same key.
     */
    private int personalRecFlag = StoreProvider.getDefaultStore().ፆ("personalRec", 1);
    private int refreshCount = 0;
    private int loadStatus = 0;
    private int hotPosition = 1;
    private int videoPlayMode = 1;
    private int showAd = 1;
    private int adStyle = 1;
    private int searchMode = 1;
    private int sortMode = 1;
    private int bannerCount = 0;
    private int shortVideoFlag = 1;
    private int lastTab = 0;
    private int lastItem = 0;
    private int retryIndex = 0;
    private int enableFlag = 1;
    private int showLabel = 1;
    private int mainTab = 0;
    private int loadingOffset = 0;
    private int headerLines = 4;
    private int footerLines = 4;
    private int pageSpacing = 8;
    private int thumbWidth = 70;
    private int thumbHeight = 70;
    private int thumbRatio = 50;
    private int useCache = 1;
    private int adEnabled = 1;
    private int shadowEnabled = 1;
    private int preloadFlag = 1;
    /**
     * The initial value is the immutable shared empty list; applyPlayerConfig replaces the
     * reference.
     */
    private List<String> hiddenChannels = Collections.emptyList();
    /**
     * Starts empty until loadDefaultChannels appends to it.
     */
    private List<FeedResponse.ChannelItem> channelList = new ArrayList<>();
    /**
     * Values keyed by name; getChannelsByKey looks for a JSONObject value here, and
     * applyCacheConfig replaces the whole map on every applied response.
     */
    private Map<String, Object> extraConfig = new HashMap<>();
    private List<String> blockedList = new ArrayList<>();
    /**
     * Holds the cached payload under cfg_data and its time under update_time; loadConfig reads
     * both keys and saveConfigAsync writes them.
     */
    private com.bytedance.sdk.dp.proguard.by.u110c cacheStore = StoreProvider.getConfigStore();

    void loadConfig() {
        // Read before the payload checks, so updateTime is set even when the payload is missing or
        // unparsable.
        updateTime = cacheStore.ച("update_time", 0L);
        // Appends the 30 built-in channels before any cached response is applied. A cached
        // response that carries channels replaces them in applyFeedConfig; otherwise they stay.
        loadDefaultChannels();

        String cacheData = cacheStore.ᄌ("cfg_data");
        // With nothing cached, the built-in defaults stand.
        if (TextUtils.isEmpty(cacheData)) {
            return;
        }
        try {
            // saveConfigAsync stores the payload Base64-encoded. If decoding throws, the catch
            // leaves the undecoded text to be parsed as it is.
            cacheData = new String(Base64.decode(cacheData, Base64.DEFAULT));
        } catch (Throwable e) {
            // ignore
        }
        JSONObject cacheObj = com.bytedance.sdk.dp.proguard.by.u1870.ኤ(cacheData);
        // An unparsable payload leaves the defaults and the update time read above in place.
        if (cacheObj == null) {
            return;
        }
        // Cached settings go through the same applyConfig path used for a remote response.
        ConfigResponse response = ConfigParser.parseConfig(cacheObj);
        // isRemote is false, so applying a cached payload does not write it back to the store.
        applyConfig(false, null, response);
    }

    void applyConfig(boolean isRemote, JSONObject rawJson, ConfigResponse response) {
        // A null response changes nothing, not even updateTime.
        if (response == null) {
            return;
        }

        // For a cached payload, this replaces the time read in loadConfig with the time inside the
        // payload.
        updateTime = response.getUpdateTime();

        applyLayoutConfig(response.getLayoutConfig());
        // The listener runs after the layout settings are applied but before the feed, player,
        // cache and detail settings, so it sees those at their previous values.
        notifyCompletion(response.getCompleteListener());
        // The cache section applied two steps later replaces extraConfig, which getChannelsByKey
        // checks before it falls back to channelList.
        applyFeedConfig(response.getFeedResponse());
        applyPlayerConfig(response.getPlayerConfig());
        applyCacheConfig(response.getCacheConfig());
        applyDetailConfig(response.getDetailConfig());

        if (isRemote) {
            // Only remote responses are persisted; a null rawJson makes saveConfigAsync return
            // without saving.
            saveConfigAsync(response.getUpdateTime(), rawJson);
        }
    }

    private void applyLayoutConfig(LayoutConfig layoutConfig) {
        if (layoutConfig == null) {
            return;
        }

        // Each spacing group is copied only when it is present; a missing group keeps its earlier
        // or default values.
        if (layoutConfig.getSpacingConfig() != null) {
            if (layoutConfig.getSpacingConfig().getGridSpacing() != null) {
                gridSpacingTop = layoutConfig.getSpacingConfig().getGridSpacing().getTop();
                gridSpacingBottom = layoutConfig.getSpacingConfig().getGridSpacing().getBottom();
                gridSpacingSide = layoutConfig.getSpacingConfig().getGridSpacing().getSide();
            }
            if (layoutConfig.getSpacingConfig().getCardPadding() != null) {
                cardTopPadding = layoutConfig.getSpacingConfig().getCardPadding().getTop();
                cardBottomPadding = layoutConfig.getSpacingConfig().getCardPadding().getBottom();
                cardSidePadding = layoutConfig.getSpacingConfig().getCardPadding().getSide();
            }
            if (layoutConfig.getSpacingConfig().getTitleMargin() != null) {
                titleTopMargin = layoutConfig.getSpacingConfig().getTitleMargin().getTop();
                titleBottomMargin = layoutConfig.getSpacingConfig().getTitleMargin().getBottom();
                titleSideMargin = layoutConfig.getSpacingConfig().getTitleMargin().getSide();
            }
            if (layoutConfig.getSpacingConfig().getAuthorMargin() != null) {
                authorTopMargin = layoutConfig.getSpacingConfig().getAuthorMargin().getTop();
                authorBottomMargin = layoutConfig.getSpacingConfig().getAuthorMargin().getBottom();
                authorSideMargin = layoutConfig.getSpacingConfig().getAuthorMargin().getSide();
            }
            if (layoutConfig.getSpacingConfig().getTagMargin() != null) {
                tagTopMargin = layoutConfig.getSpacingConfig().getTagMargin().getTop();
                tagBottomMargin = layoutConfig.getSpacingConfig().getTagMargin().getBottom();
                tagSideMargin = layoutConfig.getSpacingConfig().getTagMargin().getSide();
            }
            if (layoutConfig.getSpacingConfig().getCommentMargin() != null) {
                commentTopMargin = layoutConfig.getSpacingConfig().getCommentMargin().getTop();
                commentBottomMargin = layoutConfig.getSpacingConfig().getCommentMargin().getBottom();
                commentSideMargin = layoutConfig.getSpacingConfig().getCommentMargin().getSide();
            }
            if (layoutConfig.getSpacingConfig().getShareMargin() != null) {
                shareTopMargin = layoutConfig.getSpacingConfig().getShareMargin().getTop();
                shareBottomMargin = layoutConfig.getSpacingConfig().getShareMargin().getBottom();
                shareSideMargin = layoutConfig.getSpacingConfig().getShareMargin().getSide();
            }
        }

        // Unlike the spacing groups, these ten values are overwritten whenever a layout section
        // exists, with whatever its getters return.
        cacheTtlSeconds = layoutConfig.getCacheTtlSeconds();
        scrollOffset = layoutConfig.getScrollOffset();
        retryCount = layoutConfig.getRetryCount();
        minColumns = layoutConfig.getMinColumns();
        forceRefreshFlag = layoutConfig.getForceRefreshFlag();
        topLimit = layoutConfig.getTopLimit();
        bottomLimit = layoutConfig.getBottomLimit();
        playMode = layoutConfig.getPlayMode();
        loadMoreIndex = layoutConfig.getLoadMoreIndex();
        layoutType = layoutConfig.getLayoutType();
    }

    private void applyFeedConfig(FeedResponse feedResponse) {
        if (feedResponse == null) {
            return;
        }

        // Thirteen colors come from the color section; darkTextColor comes from the list section
        // further down.
        if (feedResponse.getColorConfig() != null) {
            primaryColor = feedResponse.getColorConfig().getPrimaryColor();
            secondaryColor = feedResponse.getColorConfig().getSecondaryColor();
            accentColor = feedResponse.getColorConfig().getAccentColor();
            backgroundColor = feedResponse.getColorConfig().getBackgroundColor();
            buttonColor = feedResponse.getColorConfig().getButtonColor();
            titleColor = feedResponse.getColorConfig().getTitleColor();
            shadowColor = feedResponse.getColorConfig().getShadowColor();
            lightTextColor = feedResponse.getColorConfig().getLightTextColor();
            alertColor = feedResponse.getColorConfig().getAlertColor();
            bodyTextColor = feedResponse.getColorConfig().getBodyTextColor();
            hintColor = feedResponse.getColorConfig().getHintColor();
            dividerColor = feedResponse.getColorConfig().getDividerColor();
            linkColor = feedResponse.getColorConfig().getLinkColor();
        }

        if (feedResponse.getChannels() != null) {
            // The list is cleared and refilled in place rather than reassigned, so a list already
            // handed out by getChannelsByKey sees the new channels.
            channelList.clear();
            channelList.addAll(feedResponse.getChannels());
        }

        if (feedResponse.getFontConfig() != null) {
            titleSize = feedResponse.getFontConfig().getTitleSize();
            // A font section that lacks some values sets those sizes to whatever its getters
            // return.
            subtitleSize = feedResponse.getFontConfig().getSubtitleSize();
            bodySize = feedResponse.getFontConfig().getBodySize();
            tagSize = feedResponse.getFontConfig().getTagSize();
            commentSize = feedResponse.getFontConfig().getCommentSize();
            captionSize = feedResponse.getFontConfig().getCaptionSize();
            authorSize = feedResponse.getFontConfig().getAuthorSize();
            shareSize = feedResponse.getFontConfig().getShareSize();
            dateSize = feedResponse.getFontConfig().getDateSize();
        }

        if (feedResponse.getListConfig() != null) {
            // The list section supplies the line counts, lastTab and darkTextColor; lastTab is
            // separate from the player section's lastItem and mainTab.
            headerLines = feedResponse.getListConfig().getHeaderLines();
            footerLines = feedResponse.getListConfig().getFooterLines();
            lastTab = feedResponse.getListConfig().getLastTab();
            darkTextColor = feedResponse.getListConfig().getDarkTextColor();
        }

        // These two are set for every feed section, even when its sub-sections are absent.
        refreshCount = feedResponse.getRefreshCount();
        loadStatus = feedResponse.getLoadStatus();
    }

    private void applyPlayerConfig(PlayerConfig playerConfig) {
        if (playerConfig == null) {
            return;
        }

        // Every player field is replaced whenever a player section exists; blockedList and
        // hiddenChannels take the list references that the section returns, with no copy made
        // here.
        hotPosition = playerConfig.getHotPosition();
        videoPlayMode = playerConfig.getVideoPlayMode();
        showAd = playerConfig.getShowAd();
        adStyle = playerConfig.getAdStyle();
        searchMode = playerConfig.getSearchMode();
        sortMode = playerConfig.getSortMode();
        bannerCount = playerConfig.getBannerCount();
        shortVideoFlag = playerConfig.getShortVideoFlag();
        lastItem = playerConfig.getLastItem();
        retryIndex = playerConfig.getRetryIndex();
        enableFlag = playerConfig.getEnableFlag();
        showLabel = playerConfig.getShowLabel();
        mainTab = playerConfig.getMainTab();
        loadingOffset = playerConfig.getLoadingOffset();
        blockedList = playerConfig.getBlockedList();
        useCache = playerConfig.getUseCache();
        hiddenChannels = playerConfig.getHiddenChannels();
        adEnabled = playerConfig.getAdEnabled();
        requestTimeoutMs = playerConfig.getRequestTimeoutMs();
        iconSize = playerConfig.getIconSize();
        preloadFlag = playerConfig.getPreloadFlag();
        shadowEnabled = playerConfig.getShadowEnabled();
    }

    private void applyCacheConfig(CacheConfig cacheConfig) {
        if (cacheConfig == null) {
            return;
        }

        // Read but not stored here.
        cacheConfig.getCacheMode();
        cacheConfig.getCacheLevel();
        pageSpacing = cacheConfig.getPageSpacing();
        cacheConfig.getCachePolicy();
        // The megabyte limits are stored as given, including -1 or less; the *Bytes getters handle
        // those values.
        cacheLimitMb = cacheConfig.getCacheLimitMb();
        imageCacheMb = cacheConfig.getImageCacheMb();
        videoCacheMb = cacheConfig.getVideoCacheMb();
        feedCacheMb = cacheConfig.getFeedCacheMb();
        audioCacheMb = cacheConfig.getAudioCacheMb();
        cacheExpireMinutes = cacheConfig.getCacheExpireMinutes();
        // Non-positive page size and item count fall back to the initial values: a page size of 0
        // or -3 gives 25, and an item count of 0 gives 400.
        pageSize = cacheConfig.getPageSize() > 0 ? cacheConfig.getPageSize() : 25;
        maxItemCount = cacheConfig.getMaxItemCount() > 0 ? cacheConfig.getMaxItemCount() : 400;
        // The ratio must lie in (0, 1]: 0.6 and 1.0 are kept, while 0 and 1.5 both give 0.4.
        thresholdRatio = cacheConfig.getThresholdRatio() > 0 && cacheConfig.getThresholdRatio() <= 1.0 ? cacheConfig.getThresholdRatio() : 0.4;
        if (cacheConfig.getExtraConfig() != null) {
            extraConfig = cacheConfig.getExtraConfig().getValues();
        } else {
            // Without an extra section the map is reset rather than kept, so getChannelsByKey
            // falls back to channelList for every key.
            extraConfig = new HashMap<>();
        }
    }

    private void applyDetailConfig(DetailConfig detailConfig) {
        if (detailConfig == null) {
            return;
        }

        if (detailConfig.getThumbConfig() != null) {
            // Width, height and ratio are taken as given, with no fallback for 0 or negatives.
            thumbWidth = detailConfig.getThumbConfig().getWidth();
            thumbHeight = detailConfig.getThumbConfig().getHeight();
            thumbRatio = detailConfig.getThumbConfig().getRatio();
        }
    }

    private void loadDefaultChannels() {
        // The order of these calls is the order of channelList until a response replaces it.
        channelList.add(new FeedResponse.ChannelItem("推荐", "__all__"));
        channelList.add(new FeedResponse.ChannelItem("视频", "video"));
        channelList.add(new FeedResponse.ChannelItem("热点", "news_hot"));
        channelList.add(new FeedResponse.ChannelItem("社会", "news_society"));
        channelList.add(new FeedResponse.ChannelItem("娱乐", "news_entertainment"));
        channelList.add(new FeedResponse.ChannelItem("科技", "news_tech"));
        channelList.add(new FeedResponse.ChannelItem("懂车帝", "news_car"));
        channelList.add(new FeedResponse.ChannelItem("财经", "news_finance"));
        channelList.add(new FeedResponse.ChannelItem("军事", "news_military"));
        channelList.add(new FeedResponse.ChannelItem("体育", "news_sports"));
        channelList.add(new FeedResponse.ChannelItem("宠物", "news_pet"));
        channelList.add(new FeedResponse.ChannelItem("人文", "news_culture"));
        channelList.add(new FeedResponse.ChannelItem("国际", "news_world"));
        channelList.add(new FeedResponse.ChannelItem("时尚", "news_fashion"));
        channelList.add(new FeedResponse.ChannelItem("游戏", "news_game"));
        channelList.add(new FeedResponse.ChannelItem("旅游", "news_travel"));
        channelList.add(new FeedResponse.ChannelItem("历史", "news_history"));
        channelList.add(new FeedResponse.ChannelItem("探索", "news_discovery"));
        channelList.add(new FeedResponse.ChannelItem("美食", "news_food"));
        channelList.add(new FeedResponse.ChannelItem("养生", "news_regimen"));
        channelList.add(new FeedResponse.ChannelItem("健康", "news_health"));
        channelList.add(new FeedResponse.ChannelItem("育儿", "news_baby"));
        channelList.add(new FeedResponse.ChannelItem("故事", "news_story"));
        channelList.add(new FeedResponse.ChannelItem("美文", "news_essay"));
        channelList.add(new FeedResponse.ChannelItem("教育", "news_edu"));
        channelList.add(new FeedResponse.ChannelItem("房产", "news_house"));
        channelList.add(new FeedResponse.ChannelItem("职场", "news_career"));
        channelList.add(new FeedResponse.ChannelItem("摄影", "news_photography"));
        channelList.add(new FeedResponse.ChannelItem("动漫", "news_comic"));
        channelList.add(new FeedResponse.ChannelItem("星座", "news_astrology"));
    }

    String getLightTextColor() {
        // Like every color getter here, this passes the stored value together with the field's
        // initial literal to ཫ.
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(lightTextColor, "#ffffff");
    }

    int getTagTopMargin() {
        return tagTopMargin;
    }

    int getCardTopPadding() {
        return cardTopPadding;
    }

    private void notifyCompletion(CompleteListener listener) {
        // A response without a listener is allowed; applyConfig carries on either way.
        if (listener == null) {
            return;
        }
        listener.onComplete();
    }

    String getSecondaryColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(secondaryColor, "#f04142");
    }

    int getTagSideMargin() {
        return tagSideMargin;
    }

    int getLastTab() {
        return lastTab;
    }

    // A configured value of -1 or less falls back to 500 MB.
    int getFeedCacheBytes() {
        if (feedCacheMb <= -1) {
            return 500 * 1024 * 1024;
        }
        // The value 800 returns 838,860,800. Values of 2048 or more overflow int.
        return feedCacheMb * 1024 * 1024;
    }

    int getCaptionSize() {
        return captionSize;
    }

    public int getAdEnabled() {
        return adEnabled;
    }

    int getTitleSideMargin() {
        return titleSideMargin;
    }

    int getTitleBottomMargin() {
        return titleBottomMargin;
    }

    int getGridSpacingSide() {
        return gridSpacingSide;
    }

    int getTitleTopMargin() {
        return titleTopMargin;
    }

    int getScrollOffset() {
        return scrollOffset;
    }

    int getCommentSideMargin() {
        return commentSideMargin;
    }

    int getLoadMoreIndex() {
        return loadMoreIndex;
    }

    // Stores the raw config Base64-encoded, with its update time, on a background task.
    private void saveConfigAsync(final long time, final JSONObject raw) {
        // Checked on the caller's thread, so no task is queued for a null payload.
        if (raw == null) {
            return;
        }
        // The work is handed to TaskExecutor as a task, so applyConfig does not wait for the save.
        TaskExecutor.getInstance().execute(new TaskRunnable() {
            @Override
            public void run() {
                try {
                    // getBytes uses the platform default charset, which matches the new String
                    // decode in loadConfig.
                    String cfg = raw.toString();
                    cfg = Base64.encodeToString(cfg.getBytes(), Base64.DEFAULT);
                    // The payload and its time are written in that order, under the keys that
                    // loadConfig reads. Any throwable is swallowed, so the caller never learns of
                    // a failed save.
                    cacheStore.ಌ("cfg_data", cfg);
                    cacheStore.Ȃ("update_time", time);
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }

    int getRefreshCount() {
        return refreshCount;
    }

    int getThumbRatio() {
        return thumbRatio;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getCommentSize() {
        return commentSize;
    }

    int getSortMode() {
        return sortMode;
    }

    public String getDarkTextColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(darkTextColor, "#000000");
    }

    int getShareBottomMargin() {
        return shareBottomMargin;
    }

    int getForceRefreshFlag() {
        return forceRefreshFlag;
    }

    int getLastItem() {
        return lastItem;
    }

    String getLinkColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(linkColor, "#FA3E40");
    }

    void setPersonalRecFlag(int personalRecFlag) {
        // The in-memory field is updated first, then the default store under personalRec, the key
        // the field initializer reads.
        this.personalRecFlag = personalRecFlag;
        StoreProvider.getDefaultStore().ๆ("personalRec", personalRecFlag);
    }

    int getLayoutType() {
        return layoutType;
    }

    public int getUseCache() {
        return useCache;
    }

    public int getShadowEnabled() {
        return shadowEnabled;
    }

    int getShowLabel() {
        return showLabel;
    }

    int getAuthorSideMargin() {
        return authorSideMargin;
    }

    int getFooterLines() {
        return footerLines;
    }

    long getUpdateTime() {
        // Reflects the stored or applied time; saveConfigAsync writes its own copy in the
        // background.
        return updateTime;
    }

    int getAdStyle() {
        return adStyle;
    }

    public int getIconSize() {
        return iconSize;
    }

    String getBodyTextColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(bodyTextColor, "#222222");
    }

    int getCardSidePadding() {
        return cardSidePadding;
    }

    int getGridSpacingBottom() {
        return gridSpacingBottom;
    }

    String getTitleColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(titleColor, "#222222");
    }

    int getVideoPlayMode() {
        return videoPlayMode;
    }

    int getSubtitleSize() {
        return subtitleSize;
    }

    int getLoadingOffset() {
        return loadingOffset;
    }

    int getAuthorTopMargin() {
        return authorTopMargin;
    }

    int getVideoCacheBytes() {
        // A configured 100 gives 104,857,600 bytes; -1 or less falls back to 500 MB.
        if (videoCacheMb <= -1) {
            return 500 * 1024 * 1024;
        }
        return videoCacheMb * 1024 * 1024;
    }

    int getTagSize() {
        return tagSize;
    }

    int getShortVideoFlag() {
        return shortVideoFlag;
    }

    int getBodySize() {
        return bodySize;
    }

    String getAccentColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(accentColor, "#f04142");
    }

    int getBottomLimit() {
        return bottomLimit;
    }

    int getImageCacheBytes() {
        // The same rule applies to the image limit; 1024 gives 1,073,741,824 bytes.
        if (imageCacheMb <= -1) {
            return 500 * 1024 * 1024;
        }
        return imageCacheMb * 1024 * 1024;
    }

    String getShadowColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(shadowColor, "#0a202225");
    }

    int getHeaderLines() {
        return headerLines;
    }

    int getTagBottomMargin() {
        return tagBottomMargin;
    }

    String getBackgroundColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(backgroundColor, "#fff2f2");
    }

    String getDividerColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(dividerColor, "#999999");
    }

    int getPageSpacing() {
        return pageSpacing;
    }

    int getMainTab() {
        return mainTab;
    }

    List<String> getBlockedList() {
        // Hands out the field itself, so a caller's changes affect what later callers see.
        return blockedList;
    }

    int getRetryCount() {
        return retryCount;
    }

    String getButtonColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(buttonColor, "#f04142");
    }

    int getCacheLimitBytes() {
        // Any value of -1 or less, including the initial -1, gives 500 × 1024 × 1024 = 524,288,000
        // bytes.
        if (cacheLimitMb <= -1) {
            return 500 * 1024 * 1024;
        }
        return cacheLimitMb * 1024 * 1024;
    }

    int getTopLimit() {
        return topLimit;
    }

    int getThumbWidth() {
        return thumbWidth;
    }

    public long getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    int getCommentTopMargin() {
        return commentTopMargin;
    }

    public int getMaxItemCount() {
        // Always positive: 400 at the start, and applyCacheConfig never stores 0 or less.
        return maxItemCount;
    }

    int getCardBottomPadding() {
        return cardBottomPadding;
    }

    int getLoadStatus() {
        return loadStatus;
    }

    // Channels configured under the given key, or the current channel list if none.
    List<FeedResponse.ChannelItem> getChannelsByKey(String key) {
        JSONObject cfg = null;
        // Only a JSONObject value counts. A missing key, or a null, string or array value, falls
        // back to channelList itself rather than a copy, and a matching value is parsed again on
        // every call.
        if (extraConfig.get(key) instanceof JSONObject) {
            cfg = (JSONObject) extraConfig.get(key);
        }
        if (cfg == null) {
            return channelList;
        }
        return ConfigParser.parseChannels(cfg);
    }

    String getUserToken() {
        return userToken;
    }

    void setRetryCount(int retryCount) {
        // applyLayoutConfig also writes this field, so a value set here lasts only until the next
        // layout section.
        if (this.retryCount != retryCount) {
            this.retryCount = retryCount;
        }
    }

    int getCommentBottomMargin() {
        return commentBottomMargin;
    }

    int getAuthorBottomMargin() {
        return authorBottomMargin;
    }

    String getAlertColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(alertColor, "#ec494c");
    }

    int getShareSize() {
        return shareSize;
    }

    int getHotPosition() {
        return hotPosition;
    }

    String getHintColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(hintColor, "#999999");
    }

    int getAuthorSize() {
        return authorSize;
    }

    int getMinColumns() {
        return minColumns;
    }

    int getShowAd() {
        return showAd;
    }

    int getAudioCacheBytes() {
        // Same rule as the other *Bytes getters; 0 is not a fallback case and gives 0.
        if (audioCacheMb <= -1) {
            return 500 * 1024 * 1024;
        }
        return audioCacheMb * 1024 * 1024;
    }

    int getShareTopMargin() {
        return shareTopMargin;
    }

    int getSearchMode() {
        return searchMode;
    }

    int getShareSideMargin() {
        return shareSideMargin;
    }

    void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    int getGridSpacingTop() {
        return gridSpacingTop;
    }

    int getPlayMode() {
        return playMode;
    }

    int getBannerCount() {
        return bannerCount;
    }

    /**
     * Holds the store value read at construction until setPersonalRecFlag is called; applyConfig
     * never touches it.
     */
    int getPersonalRecFlag() {
        return personalRecFlag;
    }

    int getThumbHeight() {
        return thumbHeight;
    }

    public void setUseCache(int useCache) {
        // applyPlayerConfig overwrites this on the next player section.
        this.useCache = useCache;
    }

    int getCacheExpireMinutes() {
        // Only negative values fall back; 0 is returned as 0.
        if (cacheExpireMinutes < 0) {
            return 1440;
        }
        return cacheExpireMinutes;
    }

    public int getPreloadFlag() {
        return preloadFlag;
    }

    int getDateSize() {
        return dateSize;
    }

    public double getThresholdRatio() {
        // Always within (0, 1]: 0.4 at the start, and applyCacheConfig keeps only values in that
        // range.
        return thresholdRatio;
    }

    int getCacheTtlSeconds() {
        return cacheTtlSeconds;
    }

    int getEnableFlag() {
        return enableFlag;
    }

    public int getPageSize() {
        // Positive for the same reason as getMaxItemCount: 25 at the start, and non-positive input
        // is replaced.
        return pageSize;
    }

    int getRetryIndex() {
        return retryIndex;
    }

    String getPrimaryColor() {
        return com.bytedance.sdk.dp.proguard.by.u77c.ཫ(primaryColor, "#f04142");
    }

    void setScrollOffset(int scrollOffset) {
        // applyLayoutConfig overwrites scrollOffset too, so a value set here lasts only until the
        // next layout section.
        if (this.scrollOffset != scrollOffset) {
            this.scrollOffset = scrollOffset;
        }
    }
}
