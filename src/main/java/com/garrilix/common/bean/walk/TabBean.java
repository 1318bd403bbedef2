/*
 * Read-only holder of one int id, which is 0 when never filled.
 */
package com.garrilix.common.bean.walk;

public class TabBean {
    private int id;

    public int getId() {
        return id;
    }
}
