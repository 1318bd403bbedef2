package com.garrilix.common.event;

public class TypedValueEvent {
    private int type;
    private int value;
    /**
     * Public and not final, so any code can reassign it.
     */
    public static int DEFAULT_TYPE = 1007;
    /** The idiom reveal posted after a reward video; read by the subscribers as DEFAULT_TYPE. */
    public static int TYPE_IDIOM = DEFAULT_TYPE;

    public TypedValueEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    /** The value is the position the reward was started for. */
    public int getPosition() {
        return value;
    }
}
