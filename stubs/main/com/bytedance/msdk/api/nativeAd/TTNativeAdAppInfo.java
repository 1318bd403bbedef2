// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.nativeAd;

import java.util.Map;

/** The app behind a download ad; fields a network does not give stay null. */
public class TTNativeAdAppInfo {
    protected String appName, authorName, permissionsUrl, privacyAgreement, versionName;
    protected long packageSizeBytes;
    protected Map<String, String> permissionsMap;

    public String getAppName() { return appName; }

    public String getAuthorName() { return authorName; }

    public long getPackageSizeBytes() { return packageSizeBytes; }

    public String getPermissionsUrl() { return permissionsUrl; }

    public String getPrivacyAgreement() { return privacyAgreement; }

    public String getVersionName() { return versionName; }

    public Map<String, String> getPermissionsMap() { return permissionsMap; }
}
