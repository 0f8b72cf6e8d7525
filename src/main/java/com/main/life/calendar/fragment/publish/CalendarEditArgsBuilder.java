/*
 * Adds edit-specific entries to the shared calendar argument Bundle: a string key, a long value
 * and a CalendarDetail. Each setter returns the builder for chaining, and toBundle writes these
 * three entries over the base entries.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;

import com.main.life.calendar.model.CalendarDetail;

public class CalendarEditArgsBuilder extends CalendarFragmentArgsBuilder{

    private String calendarKey;
    private long calendarId;
    private CalendarDetail calendarDetail;

    public CalendarEditArgsBuilder setStartMillis(long id) {
        this.calendarId = id;
        return this;
    }

    public CalendarEditArgsBuilder setCalendarId(String calendarKey) {
        this.calendarKey = calendarKey;
        return this;
    }

    public CalendarEditArgsBuilder setCalendarDetail(CalendarDetail detail){
        this.calendarDetail = detail;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("key_calendar_id", calendarKey);
        // This put replaces the base class's startTime under the same key, so the Bundle carries
        // the value set through setStartMillis.
        bundle.putLong("key_start_time", calendarId);
        bundle.putParcelable("key_calendar_detail", calendarDetail);
        return bundle;
    }
}
