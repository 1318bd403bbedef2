/*
 * Hosts MessageAuthFragment on a screen kept awake. onCreate sets the activity_fragment layout
 * first, so the R.id.content container exists, and then attaches the fragment.
 */
package com.garrilix.walk.auth.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.walk.R;
import com.garrilix.walk.auth.fragment.MessageAuthFragment;
import com.garrilix.walk.base.BaseFragmentActivity;

public class MessageAuthActivity extends BaseFragmentActivity {
    private MessageAuthFragment authFragment;

    private void setupFragment() {
        // The fragment is created once per activity instance, and later calls reuse it.
        if (authFragment == null) {
            //实例化
            authFragment = MessageAuthFragment.newInstance();
            // The intent extras become the fragment's arguments, which is how a "position" value
            // reaches it.
            authFragment.setArguments(getIntent().getExtras());
        }
        loadFragment(authFragment, R.id.content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        setupFragment();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
