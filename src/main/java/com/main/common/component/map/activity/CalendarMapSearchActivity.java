/*
 * Map search screen that picks a place for a calendar entry. launch passes in the places already
 * chosen and an index. When a LocationInfoEvent arrives, the screen rejects a place already in the
 * list and otherwise replaces the entry at the index or appends a new one, up to 9. It then posts
 * the whole list in an OfficeLocationListEvent and closes. The list and index are read from the
 * intent in onCreate, before any event is handled.
 */
package com.main.common.component.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.event.OfficeLocationListEvent;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 日程地图选择地点
 *
 */

public class CalendarMapSearchActivity extends MapCommonSearchActivity {
    private ArrayList<OfficeLocation> locations = new ArrayList<>();
    private int position;

    /**
     * The search_* extras are not read in this class. Pass a position of -1 to append a new place;
     * any other index replaces the place at that index.
     */
    public static void launch(Activity activity, String searchSign, String searchLongitude, String searchLatitude,
                              String searchCurrentCity, ArrayList<OfficeLocation> locations, int searchModule, int position) {
        Intent intent = new Intent(activity, CalendarMapSearchActivity.class);
        intent.putExtra("search_sign", searchSign);
        intent.putExtra("search_longitude", searchLongitude);
        intent.putExtra("search_latitude", searchLatitude);
        intent.putExtra("search_current_city", searchCurrentCity);
        intent.putExtra("search_module", searchModule);
        intent.putParcelableArrayListExtra("key_location_list", locations);
        intent.putExtra("key_location_position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locations = getIntent().getParcelableArrayListExtra("key_location_list");
        // A missing extra gives -1, which selects append mode in onEventMainThread.
        position = getIntent().getIntExtra("key_location_position", -1);
    }

    public void onEventMainThread(LocationInfoEvent event) {
        boolean isSameLocation = false;
        for (int i = 0; i < locations.size(); i++) {
            OfficeLocation location = locations.get(i);
            // A duplicate needs both the address text and the longitude string to match. The
            // stored double is converted with String.valueOf, so the event's "116.4" matches 116.4
            // but "116.40" does not.
            if (location.getAddress().equals(event.addressDetail) && String.valueOf(location.getLongitude()).equals(event.longitude)) {
                isSameLocation = true;
                break;
            }
        }
        if (isSameLocation) {
            ToastUtils.show(this, getString(R.string.location_had_choose));
            return;
        }
        String latitude = event.latitude;
        String longitude = event.longitude;
        // Events without both coordinates are ignored silently. Otherwise Double.valueOf below
        // would throw on an empty string.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        if (position > -1) {
            // Replace in place: with position 2 in a list of 3, the old entry at index 2 is
            // removed and the new one is inserted at index 2, so the order of the others is kept.
            locations.remove(position);
            locations.add(position, new OfficeLocation(Double.valueOf(latitude), Double.valueOf(longitude), event.addressName, event.mid, event.addressDetail));
            OfficeLocationListEvent.post(locations);
            finish();
        } else {
            // With 9 places already chosen, a toast shows the cap and the screen stays open for
            // another choice.
            if (locations.size() >= 9) {
                ToastUtils.show(this, getString(R.string.location_had_choose_max, 9));
                return;
            }
            locations.add(new OfficeLocation(Double.valueOf(latitude), Double.valueOf(longitude), event.addressName, event.mid, event.addressDetail));
            OfficeLocationListEvent.post(locations);
            finish();
        }
    }

    /**
     * Overridden with an empty body; this screen calls finish() itself once a place is accepted.
     */
    @Override
    protected void finishDelayed() {

    }

}
