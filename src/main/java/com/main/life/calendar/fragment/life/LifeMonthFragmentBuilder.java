/*
 * Collects month-fragment arguments through chained with-calls, then packs them into a Bundle and
 * a new fragment of the requested class. Strings that were never set go in as null.
 */
package com.main.life.calendar.fragment.life;

import android.os.Bundle;

import com.main.life.calendar.library.CalendarDay;

public class LifeMonthFragmentBuilder {

    private String gid;
    private String userId;
    private String calendarType;
    private String eventBusFlag;
    private CalendarDay selectedDate;


    public LifeMonthFragmentBuilder withGid(String value) {
        this.gid = value;
        return this;
    }

    public LifeMonthFragmentBuilder withUserId(String value) {
        this.userId = value;
        return this;
    }

    public LifeMonthFragmentBuilder withCalendarType(String value) {
        this.calendarType = value;
        return this;
    }

    public LifeMonthFragmentBuilder withEventBusFlag(String value) {
        this.eventBusFlag = value;
        return this;
    }
    
    public LifeMonthFragmentBuilder withSelectedDate(CalendarDay value) {
        this.selectedDate = value;
        return this;
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("key_gid", gid);
        bundle.putString("key_user_id", userId);
        bundle.putString("key_calendar_type", calendarType);
        bundle.putString("key_event_bus_flag", eventBusFlag);

        // The selected date is written only when set, so a reader of key_selected_date gets null
        // otherwise.
        if (selectedDate != null) {
            bundle.putParcelable("key_selected_date", selectedDate);
        }
        return bundle;
    }


    /**
     * Needs a class with a public no-argument constructor. If creating it fails, the stack trace
     * is printed and null is returned, so callers must handle null.
     */
    public final <T extends LifeAbsCalendarMonthFragment> T newFragment(Class<T> clazz) {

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
