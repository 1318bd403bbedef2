package com.garrilix.common.event;

public class TypedValueEvent {
    private int type;
    private int value;
    /**
     * Public and not final, so any code can reassign it.
     */
    public static int DEFAULT_TYPE = 1007;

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
}
