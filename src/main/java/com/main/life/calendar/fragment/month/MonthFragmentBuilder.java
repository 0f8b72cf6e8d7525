/*
 * Fluent builder that collects a month fragment's identifiers and an optional selected date,
 * writes them into an arguments Bundle and creates the fragment by reflection. Each with-method
 * stores one value and returns the builder so that calls chain, and build is the final step.
 */
package com.main.life.calendar.fragment.month;

import android.os.Bundle;

import com.main.life.calendar.library.CalendarDay;

public class MonthFragmentBuilder {
    private String gid;
    private String userId;
    private String calendarType;
    private String eventBusFlag;
    private CalendarDay selectedDate;

    public MonthFragmentBuilder withGid(String gid) {
        this.gid = gid;
        return this;
    }

    public MonthFragmentBuilder withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MonthFragmentBuilder withCalendarType(String calendarType) {
        this.calendarType = calendarType;
        return this;
    }

    public MonthFragmentBuilder withEventBusFlag(String eventBusFlag) {
        this.eventBusFlag = eventBusFlag;
        return this;
    }

    public MonthFragmentBuilder withSelectedDate(CalendarDay selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        bundle.putString("key_user_id", userId);
        bundle.putString("key_calendar_type", calendarType);
        bundle.putString("key_event_bus_flag", eventBusFlag);
        // The date key is written only when a date was given, so readers find it absent rather
        // than null. The four string keys are always written, possibly holding null.
        if(selectedDate != null){
          bundle.putParcelable("key_selected_date", selectedDate);
        }
        return bundle;
    }

    public final <T extends AbsCalendarMonthFragment> T build(Class<T> cls){
        T fragment = null;
        try {
            // newInstance needs a public no-argument constructor. Any failure is printed and build
            // returns null instead of throwing.
            fragment = cls.newInstance();
            fragment.setArguments(toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

}
