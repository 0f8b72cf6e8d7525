/*
 * General map display screen. parseIntent takes a Bundle stored under key_location_model, and
 * initView passes it to CommonShowMapFragmentBuilder with the base class's marker-move, extra and
 * module settings. The builder creates a CommonShowMapFragment in fl_container.
 */
package com.main.common.component.map.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.map.base.BaseShowMapActivity;
import com.main.common.component.map.fragment.CommonShowMapFragment;
import com.main.common.component.map.fragment.CommonShowMapFragmentBuilder;
import com.oblefen.androidclient.R;

public class CommonShowMapActivity extends BaseShowMapActivity {

    private Bundle locationBundle;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // A missing extra leaves this null, and the null is handed to the builder as it is.
        locationBundle = intent.getBundleExtra("key_location_model");
    }

    @Override
    protected void initView() {
        new CommonShowMapFragmentBuilder(this)
                .withModel(locationBundle)
                .setMarkerMove(isMarkerMove)
                .setExtra(signExtra)
                .setModuleSign(moduleSign)
                .setContainerId(R.id.fl_container)
                .newFragment(CommonShowMapFragment.class);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void resetToolbarFocus() {

    }

}
