package com.garrilix.walk.plays.activity;

/** The lucky card flop as its own screen. */
public class LuckyFlopActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.LuckyFlopFragment";
    }
}
