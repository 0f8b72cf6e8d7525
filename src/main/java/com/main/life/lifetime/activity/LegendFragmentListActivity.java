/*
 * Shows the Legend list by hosting a LegendFragment in fl_content under the my_legendpage title,
 * using the layout the other fragment-list activities share. launch starts it without extras, and
 * resetToolbarFocus does nothing before initFragment runs.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.LegendFragment;
import com.oblefen.androidclient.R;

/**
 * 个人主页-我的 Legend 列表
 */

public class LegendFragmentListActivity extends BaseActivity {
    public static void launch(Context context) {
        // Bare intent: the fragment receives no arguments from this entry point.
        context.startActivity(new Intent(context, LegendFragmentListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
        initFragment();
    }

    @Override
    public int getLayoutResource() {
        // The layout must supply the fl_content container that initFragment fills.
        return R.layout.activity_life_fragment_list;
    }

    private void initFragment() {
        setTitle(getString(R.string.my_legendpage));
        // Runs on every onCreate; the LegendFragment is added only when fl_content holds none yet.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new LegendFragment())
                    .commit();
        }
    }

    private void resetToolbarFocus() {
    }
}
