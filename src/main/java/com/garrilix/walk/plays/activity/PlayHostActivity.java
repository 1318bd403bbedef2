package com.garrilix.walk.plays.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragmentActivity;

import unnamed.LogUtil;

/**
 * A screen that only hosts one page fragment, made by class name, with the intent's extras (and
 * the host's own defaults) as its arguments. A page whose class is not in the app leaves the
 * screen empty.
 */
public abstract class PlayHostActivity extends BaseFragmentActivity {

    /** The page fragment's class name. */
    protected abstract String pageClass();

    /** Arguments the page gets from this host unless the intent sets them. */
    protected void defaultArgs(Bundle args) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState != null) return;
        Bundle args = new Bundle();
        defaultArgs(args);
        if (getIntent().getExtras() != null) args.putAll(getIntent().getExtras());
        try {
            Fragment page = (Fragment) Class.forName(pageClass()).getDeclaredConstructor().newInstance();
            page.setArguments(args);
            loadFragment(page, R.id.content);
        } catch (ReflectiveOperationException e) {
            LogUtil.e("PlayHostActivity", pageClass() + ": " + e);
        }
    }
}
