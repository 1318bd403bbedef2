package com.garrilix.common.bean.walk;

/**
 * Record that the WiFi with this ssid was optimised at time (ms).
 */
public class WiFiRepairBean {
    private String ssid;
    private long time;
    private int flag;

    public WiFiRepairBean(String ssid, long time, int flag) {
        this.ssid = ssid;
        this.time = time;
        this.flag = flag;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTime() {
        return time;
    }

    public int getFlag() {
        return flag;
    }
}
