/*
 * Read-only holder of a count name, a money amount and a creation time, all kept as unparsed
 * strings.
 */
package com.garrilix.common.bean.walk;

public class CountInfo {
    private String countName;
    private String money;
    private String createTime;

    public String getCountName() {
        return countName;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
