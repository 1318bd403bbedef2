package com.garrilix.common.bean.walk;

/**
 * The refresh event the home pages post and read. It is a HomePageRefreshEvent, so subscribers of
 * that type receive it too; it adds the positions the gold dialogs pass.
 */
public class RefreshHomeEvent extends HomePageRefreshEvent {
    public static int POSITION_HOME_OTHER = 2004;
    public static int POSITION_HOME_SIGN = 2005;

    public RefreshHomeEvent(boolean refresh, int position) {
        super(refresh, position);
    }
}
