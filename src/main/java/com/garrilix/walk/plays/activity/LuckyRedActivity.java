package com.garrilix.walk.plays.activity;

/** The lucky red packet draw as its own screen. */
public class LuckyRedActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.LuckyRedFragment";
    }
}
