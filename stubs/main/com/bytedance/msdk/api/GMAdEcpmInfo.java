// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api;

/** Which network filled a load, as the stand-in's settings name it. */
public class GMAdEcpmInfo {
    /**
     * Holds what GMAdNetworks records about the network that filled a load. getLevelTag and
     * getErrorMsg give fixed values here, an empty tag and null, whatever the load was.
     */
    private final String platformName;
    private final String customPlatformName;
    private final int platformId;
    private final String ritId;
    private final String preEcpm;
    private final String requestId;
    private final int reqBiddingType;

    public GMAdEcpmInfo(String platformName, String customPlatformName, int platformId, String ritId,
                        String preEcpm, String requestId, int reqBiddingType) {
        this.platformName = platformName;
        this.customPlatformName = customPlatformName;
        this.platformId = platformId;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
        this.requestId = requestId;
        this.reqBiddingType = reqBiddingType;
    }

    public String getAdNetworkPlatformName() { return platformName; }

    public String getCustomAdNetworkPlatformName() { return customPlatformName; }

    public int getAdNetworkPlatformId() { return platformId; }

    public String getAdNetworkRitId() { return ritId; }

    public String getPreEcpm() { return preEcpm; }

    public String getRequestId() { return requestId; }

    public int getReqBiddingType() { return reqBiddingType; }

    public String getLevelTag() { return ""; }

    public String getErrorMsg() { return null; }

    @Override
    public String toString() {
        return "GMAdEcpmInfo{" + platformName + "/" + customPlatformName + ", id=" + platformId + ", rit=" + ritId
                + ", ecpm=" + preEcpm + ", req=" + requestId + "}";
    }
}
