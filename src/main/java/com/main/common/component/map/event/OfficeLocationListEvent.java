/*
 * Same shape as OfficeLocationBusEvent, but it posts straight to the default greenrobot EventBus
 * instance. Because it is a separate class, subscribers to the other event do not receive it.
 */
package com.main.common.component.map.event;

import de.greenrobot.event.EventBus;
import com.main.life.calendar.model.OfficeLocation;

import java.util.ArrayList;

public class OfficeLocationListEvent {
    private ArrayList<OfficeLocation> locations;

    public ArrayList<OfficeLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<OfficeLocation> locations) {
        this.locations = locations;
    }

    public static void post(ArrayList<OfficeLocation> locations) {
        OfficeLocationListEvent event = new OfficeLocationListEvent();
        event.setLocations(locations);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
