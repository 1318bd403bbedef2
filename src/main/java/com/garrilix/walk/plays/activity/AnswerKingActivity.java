package com.garrilix.walk.plays.activity;

import android.os.Bundle;

/** The answer-king quiz as its own screen, with a back button. */
public class AnswerKingActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.AnswerKingFragment";
    }

    @Override
    protected void defaultArgs(Bundle args) {
        args.putBoolean("show_back", true);
    }
}
