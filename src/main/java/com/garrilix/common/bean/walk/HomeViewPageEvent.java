package com.garrilix.common.bean.walk;

/**
 * Asks the home screen to switch page. HOME_MAIN_PAGE, HOME_VIDEO_PAGE and HOME_HBQ_PAGE are
 * default tab indexes, used as such when the tab config has no matching tab.
 */
public class HomeViewPageEvent {
    public static int HOME_MAIN_PAGE = 0;
    public static int HOME_VIDEO_PAGE = 1;
    public static int HOME_HBQ_PAGE = 2;
    public static int HOME_CCY_PAGE = 100;
    public static int HOME_DT_PAGE = 101;

    private int position;

    public HomeViewPageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
