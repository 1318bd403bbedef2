package com.garrilix.walk.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App links name a page or action inside the app instead of a web page. An app link is either a
 * bare key ("flop", "appUpgrade") or a scheme followed directly by the key, with no "//"
 * ("app:flop", "openapp.jdmobile:virtual?params=..."); a query or path after the key is allowed
 * and ignored; so is the app's task path "/virtual/appTask?task=KEY". Web addresses ("https://...",
 * "m.taobao.com/...") and other apps' "scheme://" links are not app links.
 *
 * The pages reach the same rule under three pairs of names: isAppLink / getAppLinkTarget,
 * isInnerLink / getInnerKey, isDeepLink / getDeepLinkAction (and parseLink, getAppPath,
 * getDeepLinkTarget for the key).
 */
public final class LinkUtils {

    private static final Pattern APP_LINK =
            Pattern.compile("^(?:[A-Za-z][A-Za-z0-9+.\\-]*:(?!/))?(\\w+)(?:[/?#].*)?$");

    /** The app's task path: "/virtual/appTask?task=KEY" (UserSettingActivity's calendar row). */
    private static final Pattern APP_TASK = Pattern.compile("^/virtual/appTask\\?(?:.*&)?task=(\\w+)(?:&.*)?$");

    private LinkUtils() {
    }

    public static boolean isAppLink(String url) {
        return getAppLinkTarget(url) != null;
    }

    /**
     * The key of an app link, or null when url is not one.
     */
    public static String getAppLinkTarget(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher task = APP_TASK.matcher(url.trim());
        if (task.matches()) {
            return task.group(1);
        }
        Matcher matcher = APP_LINK.matcher(url.trim());
        return matcher.matches() ? matcher.group(1) : null;
    }

    public static boolean isInnerLink(String url) {
        return isAppLink(url);
    }

    public static String getInnerKey(String url) {
        return getAppLinkTarget(url);
    }

    public static boolean isDeepLink(String url) {
        return isAppLink(url);
    }

    public static String getDeepLinkAction(String url) {
        return getAppLinkTarget(url);
    }

    public static String getDeepLinkTarget(String url) {
        return getAppLinkTarget(url);
    }

    public static String parseLink(String url) {
        return getAppLinkTarget(url);
    }

    public static String getAppPath(String url) {
        return getAppLinkTarget(url);
    }
}
