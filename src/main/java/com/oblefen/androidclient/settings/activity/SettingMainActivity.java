/*
 * Shows MainDrawerFragment as the whole content of the activity, sized by the height extra
 * (WRAP_CONTENT when absent), under a blank title. After creation it turns off status-bar tint and
 * top padding, and from Lollipop on makes the status bar translucent and transparent.
 * updateMainDrawerLeftFragment refreshes the fragment once it exists.
 */
package com.oblefen.androidclient.settings.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.common.fragment.MainDrawerFragment;

public class SettingMainActivity extends BaseActivity {
    private MainDrawerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int height = getIntent().getIntExtra("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment = MainDrawerFragment.newInstance(height);
        // Replacing in android.R.id.content places the fragment in the window's root content
        // container.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        setTitle(" ");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void updateMainDrawerLeftFragment() {
        if (fragment != null)
            fragment.refresh();
    }
}
