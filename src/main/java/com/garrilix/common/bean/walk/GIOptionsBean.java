/*
 * Read-only option pairing an id string with its value string.
 */
package com.garrilix.common.bean.walk;

public class GIOptionsBean {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
