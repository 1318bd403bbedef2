/*
 * Immutable event with one flag, continueLottery, set once by its constructor.
 */
package com.garrilix.common.bean.walk;

public class LotteryContinueEvent {
    private boolean continueLottery;

    public LotteryContinueEvent(boolean continueLottery) {
        this.continueLottery = continueLottery;
    }

    public boolean isContinueLottery() {
        return continueLottery;
    }
}
