/*
 * Shows the silent settings for one circle by hosting a CircleSilentFragment built from the gid
 * extra. launch checks the network first and starts the screen only when a network is available.
 */
package com.oblefen.androidclient.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.world.circle.fragment.CircleSilentFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

public class CircleSilentActivity extends BaseActivity {

    private String gid;
    private String fragmentTag = "circleSilentFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = getIntent().getStringExtra("gid");
        // On recreation the fragment manager already holds the tagged fragment, so a new one is
        // added only when none is found.
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            CircleSilentFragment fragment = CircleSilentFragment.newInstance(gid);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment, fragmentTag).commit();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_silent;
    }


    public static void launch(Context context, String gid) {
        // With no network it shows a toast and returns without starting the activity.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, CircleSilentActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }
}
