/*
 * Immutable event with one exit flag, set only by its constructor.
 */
package com.garrilix.common.bean.walk;

public class ExitAppEvent {
    private boolean exit;

    public ExitAppEvent(boolean exit) {
        this.exit = exit;
    }

    public boolean isExit() {
        return exit;
    }
}
