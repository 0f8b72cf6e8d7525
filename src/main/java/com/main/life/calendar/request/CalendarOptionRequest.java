/*
 * Reads and writes calendar options through one instance. Each public method sets apiStringId
 * before sending; getApiStringId returns it, and the base URL is built from it. The methods also
 * record the flags they send. loadOptions does a GET, and the three setters POST to the set-option
 * endpoint. The parse and failure paths copy the recorded flags into the CalendarConfig result.
 */
package com.main.life.calendar.request;

import android.content.Context;

import com.main.life.calendar.model.CalendarConfig;
import com.oblefen.androidclient.R;

public class CalendarOptionRequest extends CalendarRequest<CalendarConfig> {

    /**
     * This stays 0 until a public method runs, so no endpoint is chosen before then.
     */
    private int apiStringId;
    private int optionType;
    private boolean openLife;
    private boolean locus;
    private boolean birthday;
    private boolean holiday;
    private boolean lunar;
    private boolean diary;

    public CalendarOptionRequest(Context context) {
        super(context);
    }

    @Override
    protected int getApiStringId() {
        return apiStringId;
    }

    protected CalendarConfig errorMessage(int status, String content) {
        CalendarConfig response = (CalendarConfig) new CalendarConfig(optionType).parseJson(content);

        // Only results from the set-option endpoint get the recorded flags; a get result keeps
        // what parseJson read.
        if (apiStringId == R.string.api_calendar_set_option) {
            response.setBirthday(birthday);
            response.setHoliday(holiday);
            response.setOpenLife(openLife);
            response.setLunar(lunar);
            response.setDiary(diary);
            response.setLocus(locus);
        }

        return response;
    }

    /**
     * Unlike the success path, a failure always carries the recorded flags, even for a get call.
     */
    protected CalendarConfig parseFailure(int status, String message) {
        CalendarConfig response = new CalendarConfig(optionType, status, message);
        response.setBirthday(birthday);
        response.setHoliday(holiday);
        response.setLunar(lunar);
        response.setDiary(diary);
        response.setLocus(locus);
        response.setOpenLife(openLife);

        return response;
    }

    public void loadOptions() {
        apiStringId = R.string.api_calendar_get_option;
        requestGet();
    }

    /**
     * optionType is left unchanged here: it is 0 on a fresh instance, or whatever the previous
     * setter left.
     */
    public void setLocusAndOpenLife(boolean openLife, boolean locus) {
        apiStringId = R.string.api_calendar_set_option;
        this.openLife = openLife;
        this.locus = locus;

        store.putInt("locus", locus ? 1 : 0);
        store.putInt("open_life", openLife ? 1 : 0);
        requestPost();
    }

    public void setOption(
            int option, boolean birthday, boolean holiday, boolean lunar, boolean diary) {

        apiStringId = R.string.api_calendar_set_option;
        optionType = option;

        this.birthday = birthday;
        this.holiday = holiday;
        this.lunar = lunar;
        this.diary = diary;

        // Only the flag that matches option is sent: 1 sends birthday, 2 holiday, 3 lunar and 4
        // diary. Any other value sends no flag but still POSTs, and all four flags are recorded
        // for the result either way.
        switch (option) {
            case 1:
                store.putInt("birthday", birthday ? 1 : 0);
                break;
            case 4:
                store.putInt("diary", diary ? 1 : 0);
                break;
            case 2:
                store.putInt("holiday", holiday ? 1 : 0);
                break;
            case 3:
                store.putInt("lunar", lunar ? 1 : 0);
                break;
        }
        requestPost();
    }

    public void setViewMode(int mode) {
        apiStringId = R.string.api_calendar_set_option;
        // A view change is tagged as option type 6 in the resulting CalendarConfig.
        optionType = 6;

        store.putInt("view", mode);
        requestPost();
    }
}
