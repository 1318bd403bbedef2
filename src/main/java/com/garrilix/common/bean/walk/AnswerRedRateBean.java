/*
 * A read-only pair of ints, start and end; nothing here keeps start at or below end.
 */
package com.garrilix.common.bean.walk;

public class AnswerRedRateBean {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
