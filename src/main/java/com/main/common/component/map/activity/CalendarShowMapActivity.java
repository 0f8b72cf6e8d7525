/*
 * Map display screen for a calendar entry's places. parseIntent reads the place list and the
 * selected index. initView hands them to a LocationListFragmentBuilder, together with the
 * marker-move, extra and module settings inherited from the base class, and the builder creates a
 * CalendarShowMapFragment in fl_container.
 */
package com.main.common.component.map.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.map.base.BaseShowMapActivity;
import com.main.common.component.map.fragment.CalendarShowMapFragment;
import com.main.common.component.map.fragment.LocationListFragmentBuilder;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 日程展示地图
 *
 */

public class CalendarShowMapActivity extends BaseShowMapActivity {

    private ArrayList<OfficeLocation> locations;
    private int position;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        locations = intent.getParcelableArrayListExtra("key_location_list");
        // The index defaults to 0, unlike the search screen's -1, so the first place is selected
        // when the extra is missing.
        position = intent.getIntExtra("key_location_position", 0);
    }

    @Override
    protected void initView() {
        new LocationListFragmentBuilder(this)
                .withLocations(locations)
                .withPosition(position)
                .setMarkerMove(isMarkerMove)
                .setExtra(signExtra)
                .setModuleSign(moduleSign)
                .setContainerId(R.id.fl_container)
                .newFragment(CalendarShowMapFragment.class);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void resetToolbarFocus() {

    }
}
