/*
 * An event carrying one int type, set in the constructor and only read afterwards.
 */
package com.garrilix.common.bean.walk;

public class CloseHomeSplashEvent {
    private int type;

    public CloseHomeSplashEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
