package com.garrilix.walk.base;

import androidx.fragment.app.FragmentActivity;

/** Base of the app's plain screens. */
public abstract class BaseActivity extends FragmentActivity {
}
