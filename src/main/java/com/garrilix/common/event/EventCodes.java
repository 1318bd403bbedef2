package com.garrilix.common.event;

/**
 * Values carried by TypedValueEvent.
 */
public class EventCodes {
    /** The video helper's "continue" value. */
    public static final int CONTINUE = 1301;
}
