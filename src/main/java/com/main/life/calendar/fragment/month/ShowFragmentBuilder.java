/*
 * Fluent builder for show fragments. It writes gid, user id, calendar type, event-bus flag and an
 * optional selected date into an arguments Bundle, using the same keys as MonthFragmentBuilder. It
 * then creates the requested fragment class by reflection and attaches that Bundle.
 */
package com.main.life.calendar.fragment.month;

import android.os.Bundle;

import com.main.life.calendar.library.CalendarDay;

public class ShowFragmentBuilder {

    private String gid;
    private String userId;
    private String calendarType;
    private String eventBusFlag;
    private CalendarDay selectedDate;

    public ShowFragmentBuilder withGid(String gid) {
        this.gid = gid;
        return this;
    }

    public ShowFragmentBuilder withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ShowFragmentBuilder withEventBusFlag(String eventBusFlag) {
        this.eventBusFlag = eventBusFlag;
        return this;
    }

    public ShowFragmentBuilder withSelectedDate(CalendarDay selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        bundle.putString("key_user_id", userId);
        bundle.putString("key_calendar_type", calendarType);
        bundle.putString("key_event_bus_flag", eventBusFlag);
        // The selected date is stored only when non-null, so a missing date leaves the key absent.
        if(selectedDate != null){
            bundle.putParcelable("key_selected_date", selectedDate);
        }
        return bundle;
    }

    public final <T extends AbsCalendarShowFragment> T build(Class<T> cls){
        T fragment = null;
        try {
            // A class without a public no-argument constructor, or any other failure here, prints
            // a stack trace and build returns null.
            fragment = cls.newInstance();
            fragment.setArguments(toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

}
