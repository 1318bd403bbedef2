package com.garrilix.common.bean.walk;

public class LogoutEvent {
    private boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }
}
