package com.garrilix.walk.plays.activity;

import android.os.Bundle;

/** The idiom quiz as its own screen, with a back button. */
public class AnswerIdiomActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.AnswerIdiomFragment";
    }

    @Override
    protected void defaultArgs(Bundle args) {
        args.putBoolean("show_back", true);
    }
}
