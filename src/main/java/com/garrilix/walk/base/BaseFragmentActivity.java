package com.garrilix.walk.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

/** Base of the activities that host pages: the status bar hook and fragment placement. */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initStatusBar();
    }

    /** Applied once the content is set; activities override this or setStatusBarStyle. */
    protected void initStatusBar() {
        setStatusBarStyle();
    }

    public void setStatusBarStyle() {
    }

    /** Shows fragment in the container, replacing what was there. */
    public void replaceFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public void loadFragment(Fragment fragment, int containerId) {
        replaceFragment(fragment, containerId);
    }
}
