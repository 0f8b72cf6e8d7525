/*
 * Loads diary entries for a time range by GET through two entry points: loadDiaryList for the
 * user's list, and loadPublicDiary, which adds an only_public flag. Both record the range, add the
 * token and send. errorMessage then parses the body with CalendarParser.parseSchedule, copies the
 * recorded values onto the list and sorts it with CalendarEventComparator.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.parser.CalendarParser;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.CalendarEventComparator;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;

public class DiaryListRequest extends CalendarRequest<CalendarListResponse> {

    private long startTime;
    private long endTime;
    private boolean includeHoliday;
    private long anchorTime;

    public DiaryListRequest(Context context) {
        super(context);
    }

    protected CalendarListResponse errorMessage(int status, String content) {
        CalendarParser parser = new CalendarParser();
        CalendarListResponse response = parser.parseSchedule(content, startTime, endTime, includeHoliday);
        // The paging fields carry startTime, endTime and the anchor total: totalCount gets the
        // start, pageSize the end, and pageOffset the anchor.
        response.totalCount = startTime;
        response.pageSize = endTime;
        response.pageOffset = anchorTime;
        Collections.sort(response.getItems(), new CalendarEventComparator());
        return response;
    }

    protected CalendarListResponse parseFailure(int status, String message) {
        return new CalendarListResponse(status, message);
    }

    @Override
    protected int getApiStringId() {
        return R.string.life_calendar_diary_api_string;
    }

    public void loadDiaryList(long startTime, long endTime, boolean holiday, long total, boolean bindingDiary) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.includeHoliday = holiday;
        this.anchorTime = total;

        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
        // Here bindingDiary decides the holiday field, while the holiday argument only reaches
        // parsing through includeHoliday.
        store.putString("holiday", bindingDiary ? "1" : "0");
        store.putString("token", SettingUtil.getInstance2().getGeneralToken());
        requestGet();
    }

    /**
     * includeHoliday and anchorTime are not updated here, so parsing uses whatever the last
     * loadDiaryList call left, or false and 0 if it never ran.
     */
    public void loadPublicDiary(boolean bindingDiary, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        store.putLong("start_time", startTime);
        store.putLong("end_time", endTime);
        // The holiday field follows the stored option-1 preference: "1" when it is enabled,
        // otherwise "0".
        store.putString(
                "holiday",
                CalendarPrefsManager.getInstance().getOptionsPrefs().isOption1Enabled() ? "1" : "0");
        // In this path bindingDiary maps to only_public as 1 or 0.
        store.putInt("only_public", bindingDiary ? 1 : 0);
        store.putString("token", SettingUtil.getInstance2().getGeneralToken());
        requestGet();
    }
}
