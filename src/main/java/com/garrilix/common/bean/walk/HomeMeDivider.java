/*
 * Holds a divider's int type and an int height field spelled heihgt, with accessors that keep that
 * spelling.
 */
package com.garrilix.common.bean.walk;

public class HomeMeDivider {

    private int type;
    private int heihgt;

    public int getType() {
        return type;
    }

    public int getHeihgt() {
        return heihgt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHeihgt(int heihgt) {
        this.heihgt = heihgt;
    }
}
