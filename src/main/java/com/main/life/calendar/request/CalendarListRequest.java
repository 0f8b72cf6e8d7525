/*
 * Loads calendar events for a time range, or diary entries when built with diary true. diaryMode
 * picks the endpoint, decides whether the token is added and chooses the post-processing after
 * CalendarParser.parseRecords. The parse step reuses the range that loadCalendarRange stored, so
 * that call must come first.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarEventListResponse;
import com.main.life.calendar.parser.CalendarParser;
import com.main.life.calendar.util.CalendarItemComparator;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

public class CalendarListRequest extends CalendarRequest<CalendarEventListResponse> {

    private long startTime;
    private long endTime;
    private boolean diaryMode;

    public CalendarListRequest(Context context, boolean diary) {
        super(context);
        diaryMode = diary;
    }

    @Override
    protected int getApiStringId() {
        // The mode is fixed at construction, so one instance always calls the same endpoint.
        return diaryMode
                ? R.string.life_calendar_diary_api_string
                : R.string.api_calendar_list;
    }

    protected CalendarEventListResponse errorMessage(int status, String content) {
        CalendarParser parser = new CalendarParser();
        CalendarEventListResponse response = parser.parseRecords(content, startTime, endTime);
        // Diary results are sorted with CalendarItemComparator. Plain calendar results instead get
        // ensureTodayEvent, called with the range start.
        if (diaryMode) {
            Collections.sort(response.getEvents(), new CalendarItemComparator());
        } else {
            // start time is in seconds, the response expects milliseconds
            response.ensureTodayEvent(startTime * 1000);
        }
        return response;
    }

    protected CalendarEventListResponse parseFailure(int status, String message) {
        return new CalendarEventListResponse(status, message);
    }

    public void loadCalendarRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
        // holiday is always "0" for this call.
        store.putString("holiday", "0");
        if (diaryMode) {
            store.putString("token", SettingUtil.getInstance2().getGeneralToken());
        }
        requestGet();
    }
}
