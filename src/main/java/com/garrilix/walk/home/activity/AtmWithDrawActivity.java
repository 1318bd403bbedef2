package com.garrilix.walk.home.activity;

import com.garrilix.walk.plays.activity.PlayHostActivity;

/** The withdraw page as its own screen; the intent's "from_guide" reaches the page as an argument. */
public class AtmWithDrawActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.home.fragment.AtmWithDrawFragment";
    }
}
