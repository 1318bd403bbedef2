package com.garrilix.walk.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's plain screens. */
public abstract class BaseActivity extends AppCompatActivity {
}
