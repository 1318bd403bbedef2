package com.garrilix.common.bean.walk;

/** Posted on logout; HomeActivity exits the app on it. */
public class LogoutEvent {
    public LogoutEvent(boolean logout) {
    }
}
