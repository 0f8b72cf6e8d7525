/*
 * Argument builder for show fragments, using the same bundle keys as the month builder. Only user
 * id, event-bus flag and selected date have setters, so key_gid and key_calendar_type are always
 * written as null.
 */
package com.main.life.calendar.fragment.life;

import android.os.Bundle;

import com.main.life.calendar.library.CalendarDay;

public class LifeShowFragmentBuilder {

    private String gid;
    private String userId;
    private String calendarType;
    private String eventBusFlag;
    private CalendarDay selectedDate;



    public LifeShowFragmentBuilder withUserId(String value) {
        this.userId = value;
        return this;
    }
    
    public LifeShowFragmentBuilder withEventBusFlag(String value) {
        this.eventBusFlag = value;
        return this;
    }
    
    public LifeShowFragmentBuilder withSelectedDate(CalendarDay value) {
        this.selectedDate = value;
        return this;
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        bundle.putString("key_user_id", userId);
        bundle.putString("key_calendar_type", calendarType);
        bundle.putString("key_event_bus_flag", eventBusFlag);
        // Omitted when unset, which leaves getParcelable to return null.
        if (selectedDate != null) {
            bundle.putParcelable("key_selected_date", selectedDate);
        }
        return bundle;
    }


    /**
     * Created by reflection; on failure the exception is printed and null comes back.
     */
    public final <T extends LifeAbsCalendarShowFragment> T newFragment(Class<T> clazz) {

        T fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
