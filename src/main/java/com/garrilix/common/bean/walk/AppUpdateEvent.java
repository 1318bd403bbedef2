/*
 * The update flag is set only by the constructor and is read through isUpdate.
 */
package com.garrilix.common.bean.walk;

public class AppUpdateEvent {
    private boolean update;

    public AppUpdateEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
