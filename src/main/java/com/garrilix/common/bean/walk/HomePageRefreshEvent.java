/*
 * Carries a refresh flag and a target position; the only constructor requires both, and setters
 * can change them afterwards.
 */
package com.garrilix.common.bean.walk;

public class HomePageRefreshEvent {
    private boolean refresh;
    private int position;
    /**
     * Four distinct positions, 2000 through 2003; nothing in the class checks that position holds
     * one of them.
     */
    public static int POSITION_HOME_MAIN = 2000;
    public static int POSITION_HOME_GAME = 2001;
    public static int POSITION_HOME_LOTTERY = 2002;
    public static int POSITION_HOME_ME = 2003;

    public HomePageRefreshEvent(boolean refresh,int position) {
        this.refresh = refresh;
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
