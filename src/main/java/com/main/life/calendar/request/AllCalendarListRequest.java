/*
 * Loads every calendar item in a time range. loadAllList records the range and flags, fills the
 * query and sends a GET. errorMessage parses the body with CalendarParser.parseSchedule, copies
 * the recorded values onto the list response and sorts its items with ViewOrderComparator. The
 * fields exist so that the parse step sees the values from the last load call.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.parser.CalendarParser;
import com.main.life.calendar.util.ViewOrderComparator;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

public class AllCalendarListRequest extends CalendarRequest<CalendarListResponse> {

    private long startTime;
    private long endTime;
    private boolean includeHoliday;
    private long anchorTime;

    public AllCalendarListRequest(Context context) {
        super(context);

        // The general token is added once, here, and stays in store for every later load on this
        // instance.
        putString("token", SettingUtil.getInstance2().getGeneralToken());
    }

    protected CalendarListResponse errorMessage(int status, String content) {
        CalendarParser parser = new CalendarParser();
        // includeHoliday only steers parsing, because loadAllList always sends the holiday field
        // as "1".
        CalendarListResponse response = parser.parseSchedule(content, startTime, endTime, includeHoliday);
        // The range and the anchor travel in the paging fields: totalCount gets startTime,
        // pageSize gets endTime, and pageOffset gets the total from loadAllList.
        response.totalCount = startTime;
        response.pageSize = endTime;
        response.pageOffset = anchorTime;
        Collections.sort(response.getItems(), new ViewOrderComparator());
        return response;
    }

    protected CalendarListResponse parseFailure(int status, String message) {
        return new CalendarListResponse(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.life_calendar_all_list_api_string;
    }

    public void loadAllList(long startTime, long endTime, boolean holiday, long total, boolean onlyPublic) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.includeHoliday = holiday;
        this.anchorTime = total;

        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
        store.putString("holiday", "1");
        store.putInt("only_public", onlyPublic ? 1 : 0);

        requestGet();
    }
}
