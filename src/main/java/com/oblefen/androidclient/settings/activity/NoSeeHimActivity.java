/*
 * Opens a screen with no logic of its own: BaseActivity inflates no_see_him_activity_of_layout
 * from getLayoutResource, and the static launch starts it from any Context with no extras.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

/**
 * 屏蔽TA
 */

public class NoSeeHimActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, NoSeeHimActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.no_see_him_activity_of_layout;
    }
}
