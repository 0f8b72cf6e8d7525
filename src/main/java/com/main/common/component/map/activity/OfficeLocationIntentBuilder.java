/*
 * Extends the Bundle builder so the intent also carries a list of office locations and a selected
 * index, under "key_location_list" and "key_location_position", next to the "key_location_model"
 * Bundle.
 */
package com.main.common.component.map.activity;

import android.content.Context;
import android.content.Intent;

import com.main.life.calendar.model.OfficeLocation;

import java.util.ArrayList;

public class OfficeLocationIntentBuilder extends MapBundleIntentBuilder {

    private ArrayList<OfficeLocation> locationList;
    private int position;

    public OfficeLocationIntentBuilder(Context context) {
        super(context);
    }

    /**
     * Call this and setPosition before setModel in a chain, since setModel returns the base type.
     */
    public OfficeLocationIntentBuilder setLocationList(ArrayList<OfficeLocation> locationList) {
        this.locationList = locationList;
        return this;
    }

    public OfficeLocationIntentBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        // Calling super first keeps the model Bundle and the base setup; position is 0 when
        // setPosition is never called.
        super.configureIntent(intent);
        intent.putExtra("key_location_list", locationList);
        intent.putExtra("key_location_position", position);
    }
}
