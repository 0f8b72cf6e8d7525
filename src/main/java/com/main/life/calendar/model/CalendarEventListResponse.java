/*
 * Builds a list of CalendarEvent items from event and diary JSON and pads it with a placeholder
 * for today. The constructor reads the locale once to choose dash or Chinese date labels, and
 * records today's label and the current year. formatDateLabel strips that year from labels, and
 * ensureTodayEvent compares event ids with today's label. parseData is empty, so callers add
 * events through parseEvent, parseDiaryEvent, addEvent or copyEvent.
 */
package com.main.life.calendar.model;

import com.main.common.utils.LocaleManager;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.util.DateFormatter;
import com.oblefen.androidclient.DiskApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class CalendarEventListResponse extends CalendarBaseResponse {
    private final DateFormatter formatter;
    private final boolean useDashFormat;
    private String todayName;
    private int year;
    /**
     * Static and rewritten by every constructor, so all instances share the year suffix of the
     * most recently built one.
     */
    private static String yearText;
    private ArrayList<CalendarEvent> events = new ArrayList<>();

    public CalendarEventListResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);

        formatter = new DateFormatter();
        DiskApplication app = DiskApplication.getInstance();
        LocaleManager manager = LocaleManager.getInstance(app.getApplicationContext());
        useDashFormat = manager.isEnglish();
        todayName = formatDateLabel(new Date(), useDashFormat);
        this.year = Calendar.getInstance().get(Calendar.YEAR);
        // This suffix is removed from labels: "Y-" in English and "Y年" otherwise, where Y is the
        // current year.
        yearText = useDashFormat ? (year + "-") : (year + "年");
    }

    public CalendarEventListResponse() {
        this(0, "");
    }

    @Override
    protected void parseData(JSONObject json) {
    }

    public ArrayList<CalendarEvent> getEvents() {
        return events;
    }

    // Adds an entry for today when the page is in the current year and today has no entry yet
    public void ensureTodayEvent(long pageTime) {
        if (events == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pageTime);
        int newYear = calendar.get(Calendar.YEAR);
        boolean sameYear = this.year == newYear;
        // Runs only when the list already has entries and the page's year equals the year captured
        // at construction; an empty list or another year gets no placeholder.
        if (!events.isEmpty() && sameYear) {
            int todayIndex = 0;
            int size = events.size();
            while (true) {
                if (todayIndex >= size) {
                    todayIndex = -1;
                    break;
                }
                // Event ids are date labels from formatDateLabel, so a match means today already
                // has an entry.
                if (todayName.equals(events.get(todayIndex).getEventId())) {
                    break;
                }
                todayIndex++;
            }
            if (todayIndex == -1) {
                long now = System.currentTimeMillis();
                // The placeholder spans now to now with an empty remark.
                events.add(createEvent(now, now, ""));
            }
        }

        // Sorting runs whenever there are two or more events, even when no placeholder was added,
        // and uses compareEvents.
        if (events.size() > 1) {
            Collections.sort(events);//对事件进行排序
        }
    }

    public void addEvent(CalendarEvent event) {
        if (event != null) {
            events.add(event);
        }
    }

    public void copyEvent(long startDate, long endDate, CalendarEvent source) {
        // The source's getLocation value (its lunar date field) becomes the remark. startTime and
        // updateTime are then overwritten with the source's, so sort order follows the source
        // while the label, title, all-day flag and date strings follow the new range.
        CalendarEvent event = createEvent(startDate, endDate, source.getLocation());
        event.setDayLabel(source.getDayLabel());
        event.setPriority(source.getPriority());
        event.setColor(source.getColor());
        event.setStartTime(source.getStartTime2());
        event.setUpdateTime(source.getUpdateTime());
        event.setRemark(source.getRemark2());
        events.add(event);
    }

    public CalendarEvent parseEvent(JSONObject json) {
        // Server times come in seconds and are scaled to milliseconds for createEvent, which
        // divides them back.
        long startDate = json.optLong("start_time") * 1000;
        long endDate = json.optLong("end_time") * 1000;
        String subject = json.optString("subject");
        json.optInt("allday");
        CalendarEvent event = createEvent(startDate, endDate, subject);
        // cal_id goes to the day label, rec_state to priority, user_id to color and url to the
        // remark; the subject has already gone into the lunar date field through createEvent.
        event.setDayLabel(json.optString("cal_id"));
        event.setPriority(json.optInt("rec_state"));
        event.setColor(json.optString("user_id"));
        event.setRemark(json.optString("url"));
        return event;
    }

    public CalendarEvent parseDiaryEvent(JSONObject json) {
        CalendarEvent event = new CalendarEvent();
        // Diary entries set reminded, so isRepeat reports true for them.
        event.setReminded(true);
        String indexImage = json.optString("index_image");
        String diaryId = json.optString("diary_id");
        String location = json.optString("subject");
        long userTime = json.optLong("user_time");
        long updateTime = json.optLong("update_time");
        boolean shared = json.optInt("is_public") == 1;
        event.setCoverImage(indexImage);
        event.setDayLabel(diaryId);
        event.setLunarDate(location);
        event.setStartTime(userTime);
        event.setEndTime(userTime);
        event.setStartSeconds(updateTime);
        // updateTime is one second after the start, so the end date is formatted from start + 1.
        // startSeconds comes from update_time and also sets dateKey.
        event.setUpdateTime(event.getStartTime2() + 1);
        event.setShared(shared);
        Date startTime = new Date(event.getStartTime2() * 1000);
        Date endTime = new Date(event.getUpdateTime() * 1000);
        event.setStartDate(formatter.formatMonthDayDash(startTime));
        event.setEndDate(formatter.formatMonthDayDash(endTime));
        event.setEventId(formatDateLabel(startTime, useDashFormat));
        event.setTitle(formatter.formatLunar(startTime));
        event.setAllDay(true);
        return event;
    }

    /**
     * Takes milliseconds and stores seconds; updateTime holds the end, and the third argument goes
     * into the lunar date field.
     */
    private CalendarEvent createEvent(long startDate, long endDate, String remark) {
        CalendarEvent event = new CalendarEvent();
        Date startTime = new Date(startDate);
        Date endTime = new Date(endDate);
        event.setStartTime(startDate / 1000);
        event.setEndTime(startDate / 1000);
        event.setUpdateTime(endDate / 1000);
        event.setEventId(formatDateLabel(startTime, useDashFormat));
        event.setTitle(formatter.formatLunar(startTime));
        // All-day is decided from milliseconds rebuilt from the stored seconds, so sub-second
        // parts are dropped.
        event.setAllDay(CalendarTimeUtils.isFullDayRange(event.getStartTime2() * 1000, event.getUpdateTime() * 1000));
        event.setStartDate(formatter.formatTime(startTime));
        event.setEndDate(formatter.formatTime(endTime));
        event.setLunarDate(remark);
        return event;
    }

    /**
     * Joins the date and the localized weekday with a space. Any occurrence of the current year's
     * suffix is removed, so labels from other years keep their year.
     */
    public String formatDateLabel(Date date, boolean useDashFormat) {
        String result = formatter.formatDate(date, useDashFormat) + " " +
                formatter.formatWeekdayLocalized(date, useDashFormat);
        if (yearText == null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            yearText = useDashFormat ? (year + "-") : (year + "年");
        }
        return result.replace(yearText, "");
    }

}
