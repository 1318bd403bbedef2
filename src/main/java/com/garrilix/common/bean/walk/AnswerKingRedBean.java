/*
 * A view text and a gold amount, both read-only and kept as strings, not numbers.
 */
package com.garrilix.common.bean.walk;

public class AnswerKingRedBean {
    private String view_txt;
    private String gold;

    public String getView_txt() {
        return view_txt;
    }

    public String getGold() {
        return gold;
    }
}
