/*
 * Lets the user pick a map point for one slot of a calendar's location list. The list and slot
 * index arrive as arguments from LocationListFragmentBuilder. A pick either appends or replaces in
 * that list, then the whole list is broadcast with OfficeLocationBusEvent. getSelectedDetails
 * feeds the slot's current entry back to the base map as the preselected point, and the search
 * menu passes the same list and index on to CalendarMapSearchActivity.
 */
package com.main.common.component.map.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.main.common.component.map.activity.CalendarMapSearchActivity;
import com.main.common.component.map.base.BaseShowMapFragment;
import com.main.common.component.map.event.OfficeLocationBusEvent;
import com.main.common.component.map.model.MapCommonLocationList;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class CalendarShowMapFragment extends BaseShowMapFragment {
    private ArrayList<OfficeLocation> locations;
    /**
     * A value of -1 means append. After parseArguments it is -1 only if the caller passed -1,
     * because a missing key reads as 0.
     */
    private int position = -1;

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle args) {
        super.parseArguments(savedInstanceState, args);
        locations = args.getParcelableArrayList("key_location_list");
        position = args.getInt("key_location_position", 0);
    }

    @Override
    protected void onDetailsSelected(MapCommonLocationList.MapDetails detail) {
        OfficeLocation location = new OfficeLocation();
        location.setAddress(detail.getAddress());
        location.setLatitude(detail.getLatitude());
        location.setLongitude(detail.getLongitude());
        location.setLocation(detail.getName());
        location.setMid(detail.getMid());
        if (locations == null) {
            locations = new ArrayList<>();
        }
        if (locations.contains(location)) {
            ToastUtils.show(getActivity(), getString(R.string.location_had_choose), 3);
            return;
        }

        // Replace keeps the index stable. For example, with [A,B,C], position 1 and pick D, remove
        // gives [A,C] and the insert gives [A,D,C]. The position must be a valid index whenever
        // the list is non-empty, or remove throws.
        if (position == -1 || locations.isEmpty()) {
            //保存到位置列表中的最后
            locations.add(location);
        } else {
            //修改位置列表中指定索引的位置
            locations.remove(position);
            locations.add(position, location);
        }

        // The same list instance that was edited is posted, then the selection screen closes.
        OfficeLocationBusEvent.post(locations);

        finishSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.calendar_location_search) {
            // Search starts only when both searchParams coordinates are present. Longitude is
            // passed before latitude, along with the current list and slot, so the search screen
            // can apply the same append-or-replace rule.
            if (!TextUtils.isEmpty(searchParams.getLatitude()) && !TextUtils.isEmpty(searchParams.getLongitude())) {
                CalendarMapSearchActivity.launch(getActivity(), signExtra, searchParams.getLongitude(), searchParams.getLatitude(), "", locations, moduleSign, position);
            } else {
                ToastUtils.show(getActivity(), getResources().getString(R.string.require_location_failed), 2);
            }
        }
        // Returns true for every item, so this fragment consumes all menu clicks.
        return true;
    }

    @Override
    protected MapCommonLocationList.MapDetails getSelectedDetails() {
        // Returns null when there is no list, the list is empty, or the slot is -1, so nothing is
        // preselected. Numeric coordinates are turned back into strings for MapDetails.
        if (locations != null && !locations.isEmpty() && position != -1) {
            OfficeLocation location = locations.get(position);
            MapCommonLocationList.MapDetails details = new MapCommonLocationList.MapDetails();
            details.setName(location.getLocation());
            details.setAddress(location.getAddress());
            details.setIs_current(true);
            details.setLatitude(String.valueOf(location.getLatitude()));
            details.setLongitude(String.valueOf(location.getLongitude()));
            details.setMid(location.getMid());
            return details;
        }
        return null;
    }
}
