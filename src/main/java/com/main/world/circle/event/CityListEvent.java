/*
 * Carries a name plus either a SearchCity list or an arbitrary payload object. The constructor
 * used decides which of the two is set, and the other stays null. Each static post overload builds
 * the matching form and sends it on the default EventBus.
 */
package com.main.world.circle.event;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;
import de.greenrobot.event.EventBus;

import java.util.List;

public class CityListEvent {

    public List<SearchCity> cities;
    public String name;
    public Object payload;

    public CityListEvent(List<SearchCity> cities, String name) {
        this.cities=cities;
        this.name=name;
    }

    public CityListEvent(String name, Object payload) {
        this.name=name;
        this.payload=payload;
    }

    public static void post(List<SearchCity> cities, String name) {
        EventBus instance = EventBus.getDefault();
        CityListEvent event = new CityListEvent(cities,name);
        instance.post(event);
    }

    /**
     * Takes the payload before the name, the reverse of the constructor it calls.
     */
    public static void post(Object payload, String name) {
        EventBus instance = EventBus.getDefault();
        CityListEvent event = new CityListEvent(name,payload);
        instance.post(event);
    }
}
