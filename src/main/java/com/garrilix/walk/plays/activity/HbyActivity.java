package com.garrilix.walk.plays.activity;

import android.os.Bundle;

/** The red-pack rain as its own screen: the game page the "url" extra names, else the bundled one. */
public class HbyActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.HbyFragment";
    }

    @Override
    protected void defaultArgs(Bundle args) {
        args.putString("url", "file:///android_asset/hby/index.html");
    }
}
