/*
 * Read-only pair of did and hongbao_gold, with the gold kept as a string.
 */
package com.garrilix.common.bean.walk;

public class RedPacketBean {
    private String did;
    private String hongbao_gold;

    public String getDid() {
        return did;
    }

    public String getHongbao_gold() {
        return hongbao_gold;
    }
}
