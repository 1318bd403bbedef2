/*
 * Read-only pair of strings, a gold amount and a tips text, with no numeric parsing.
 */
package com.garrilix.common.bean.walk;

public class DpRewardData {
    private String gold;
    private String tips;

    public String getGold() {
        return gold;
    }

    public String getTips() {
        return tips;
    }
}
