package com.garrilix.walk.plays.activity;

import androidx.fragment.app.Fragment;

import com.garrilix.walk.R;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;

/** The cash sign-in page as its own screen; a back press goes to the page, which decides to close. */
public class CashRedEnvelopeActivity extends PlayHostActivity {
    @Override
    protected String pageClass() {
        return "com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment";
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.content);
        if (page instanceof CashRedEnvelopeFragment) {
            ((CashRedEnvelopeFragment) page).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
