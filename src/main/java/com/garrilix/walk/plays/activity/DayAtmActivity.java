package com.garrilix.walk.plays.activity;

/** The daily ATM as its own screen (not from home, so with its back icon). */
public class DayAtmActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.DayAtmFragment";
    }
}
