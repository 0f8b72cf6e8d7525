/*
 * Builds arguments for CalendarShowMapFragment: the current location list and the index of the
 * slot being edited, under the keys that fragment reads.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.map.base.FragmentMapBuilder;
import com.main.life.calendar.model.OfficeLocation;

import java.util.ArrayList;

public class LocationListFragmentBuilder extends FragmentMapBuilder {
    private ArrayList<OfficeLocation> locations;
    /**
     * Defaults to 0 when withPosition is not called. For a non-empty list, the fragment then
     * replaces the first entry instead of appending, so pass -1 to append.
     */
    private int position;

    public LocationListFragmentBuilder(FragmentActivity activity) {
        super(activity);
    }

    public LocationListFragmentBuilder withLocations(ArrayList<OfficeLocation> locations) {
        this.locations = locations;
        return this;
    }

    public LocationListFragmentBuilder withPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void putArguments(Bundle args) {
        super.putArguments(args);
        // A null list is stored as null, and the fragment then creates an empty list on the first
        // pick.
        args.putParcelableArrayList("key_location_list", locations);
        args.putInt("key_location_position", position);
    }
}
