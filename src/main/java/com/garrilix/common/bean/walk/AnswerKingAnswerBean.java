/*
 * An answer result holding only a red_rate start-end range, which is read-only.
 */
package com.garrilix.common.bean.walk;

public class AnswerKingAnswerBean {
    private AnswerRedRateBean red_rate;

    public AnswerRedRateBean getRed_rate() {
        return red_rate;
    }
}
