/*
 * Shows the circle list by hosting CircleCommonFragment in the fl_content container of the shared
 * activity_life_fragment_list layout, under the my_circlepage title. onCreate calls the empty
 * resetToolbarFocus and then initFragment.
 */
package com.main.life.lifetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.world.legend.fragment.CircleCommonFragment;
import com.oblefen.androidclient.R;

/**
 * 个人主页-最爱的圈子
 */

public class CircleFragmentListActivity extends BaseActivity {
    /**
     * Starts the activity with a bare intent and no extras, so the hosted fragment gets no
     * arguments from here.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, CircleFragmentListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
        initFragment();
    }

    @Override
    public int getLayoutResource() {
        // Other fragment-list activities use the same layout; it must contain fl_content for
        // initFragment.
        return R.layout.activity_life_fragment_list;
    }

    private void initFragment() {
        setTitle(getString(R.string.my_circlepage));
        // Adds the fragment only when fl_content holds none, so a restored activity keeps its
        // single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, new CircleCommonFragment()).commit();
        }
    }

    private void resetToolbarFocus() {
    }
}
