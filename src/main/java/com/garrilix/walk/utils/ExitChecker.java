package com.garrilix.walk.utils;

import com.garrilix.walk.home.activity.HomeActivity;

/** Whether back may leave the app now: not while a home reward dialog is up. */
public final class ExitChecker {
    private ExitChecker() {
    }

    public static boolean canExit() {
        return HomeActivity.dialogShowing == 0;
    }
}
