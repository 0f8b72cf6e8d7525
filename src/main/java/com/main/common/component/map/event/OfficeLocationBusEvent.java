/*
 * Wraps a list of office locations in an event and posts it through EventBusUtils, so subscribers
 * to this type receive the list the sender passed in.
 */
package com.main.common.component.map.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.model.OfficeLocation;

import java.util.ArrayList;

public class OfficeLocationBusEvent {
    private ArrayList<OfficeLocation> locations;

    public ArrayList<OfficeLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<OfficeLocation> locations) {
        this.locations = locations;
    }

    /**
     * The list reference is stored as given, not copied, so later changes by the sender are
     * visible to subscribers.
     */
    public static void post(ArrayList<OfficeLocation> locations) {
        OfficeLocationBusEvent event = new OfficeLocationBusEvent();
        event.setLocations(locations);
        EventBusUtils.post(event);
    }
}
