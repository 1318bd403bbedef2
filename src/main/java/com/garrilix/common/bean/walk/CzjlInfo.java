/*
 * Read-only record of gold, money, pay time and status, each a plain string; no constructor or
 * setter in this class fills them.
 */
package com.garrilix.common.bean.walk;

public class CzjlInfo {
    private String gold;
    private String money;
    private String payTime;
    private String status;

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getStatus() {
        return status;
    }
}
