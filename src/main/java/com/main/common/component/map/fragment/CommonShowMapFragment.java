/*
 * Generic map picker that takes its preselected place from a Bundle under "key_location_model". It
 * reports the user's choice as a LocationInfoEvent tagged with signExtra, then closes.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;

import com.main.common.component.map.base.BaseShowMapFragment;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.model.MapCommonLocationList;

public class CommonShowMapFragment extends BaseShowMapFragment {
    private Bundle model;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle args) {
        super.parseArguments(savedInstanceState, args);
        model = args.getBundle("key_location_model");
    }

    @Override
    protected void onDetailsSelected(MapCommonLocationList.MapDetails detail) {
        // signExtra, from the base fragment, goes into the event's sign field so subscribers can
        // tell which caller the result belongs to.
        LocationInfoEvent.postLocationInfo(detail.getName(), detail.getAddress(), detail.getLongitude(), detail.getLatitude(),
                detail.getPic(), detail.getMid(), signExtra);
        finishSelection();
    }

    @Override
    protected MapCommonLocationList.MapDetails getSelectedDetails() {
        // With no model Bundle, nothing is preselected. Otherwise the Bundle is converted with the
        // true flag.
        return model == null ? null : new MapCommonLocationList.MapDetails(model, true);
    }
}
