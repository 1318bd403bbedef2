/*
 * Read-only holder of a single money string, which is null when never filled.
 */
package com.garrilix.common.bean.yd;

public class CashRedFirstBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
