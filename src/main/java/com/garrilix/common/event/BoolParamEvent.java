/*
 * Takes a boolean on construction but keeps nothing, so carries no data.
 */
package com.garrilix.common.event;

public class BoolParamEvent {

    public BoolParamEvent(boolean getType) {
    }

}
