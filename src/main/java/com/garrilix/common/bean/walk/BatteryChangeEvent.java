package com.garrilix.common.bean.walk;

/**
 * Battery state change: status 1 charging, 3 stopped (as the subscribers read it).
 */
public class BatteryChangeEvent {
    private boolean batteryChanging;
    private int status;

    public BatteryChangeEvent(boolean batteryChanging, int status) {
        this.batteryChanging = batteryChanging;
        this.status = status;
    }

    public boolean isBatteryChanging() {
        return batteryChanging;
    }

    public int getStatus() {
        return status;
    }
}
