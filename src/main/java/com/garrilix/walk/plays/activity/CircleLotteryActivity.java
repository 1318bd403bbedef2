package com.garrilix.walk.plays.activity;

/** The wheel lottery as its own screen. */
public class CircleLotteryActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.CircleLotteryFragment";
    }
}
