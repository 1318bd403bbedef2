package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Compact on/off switch with a short track and no on/off text.
 */
public class SmallTrackSwitch extends SwitchCompat {

    public SmallTrackSwitch(Context context) {
        this(context, null);
    }

    public SmallTrackSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowText(false);
        setSwitchMinWidth((int) (36 * context.getResources().getDisplayMetrics().density));
    }
}
