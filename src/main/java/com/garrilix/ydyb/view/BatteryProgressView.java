package com.garrilix.ydyb.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tool pages' battery gauge: the home page's BatteryProgressView under the names these pages
 * call. Charging runs the fill animation, the full state stops it at 100, and the reset state
 * stops it so that setProgress shows the level.
 */
public class BatteryProgressView extends com.garrilix.walk.home.view.BatteryProgressView {

    public BatteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCharging() {
        start();
    }

    public void stopCharging() {
        stop();
    }

    public void setChargingState() {
        start();
    }

    public void setFullState() {
        complete();
    }

    public void resetState() {
        stop();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }
}
