// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which cannot be had: called members only.
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    private final String slotId;
    private final int subAdType;
    private final int adStyleType;

    public GMCustomServiceConfig(String slotId, int subAdType, int adStyleType) {
        this.slotId = slotId;
        this.subAdType = subAdType;
        this.adStyleType = adStyleType;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public int getSubAdtype() {
        return subAdType;
    }

    public int getAdStyleType() {
        return adStyleType;
    }
}
