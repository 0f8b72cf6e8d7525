/*
 * Turns calendar server JSON into response objects. parseSchedule builds a CalendarListResponse of
 * CalendarEvent2 items from the list, holiday, birthday and diary arrays and, unless
 * justUpdateList is set, records in the response's item map each day an item covers through
 * markEventDays. parseRecords builds a CalendarEventListResponse and splits multi-day events into
 * per-day copies through addEventDays. The cursor and scratch calendars are working state changed
 * by both day-walking methods, and the static yearText is shared by all instances.
 */
package com.main.life.calendar.parser;

import android.text.TextUtils;

import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.LocaleManager;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItemState;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.calendar.model.CalendarEvent;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.life.calendar.model.CalendarEventListResponse;
import com.main.life.calendar.model.CalendarItemInfo;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.model.EventUser;
import com.main.life.calendar.util.DateFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarParser {
    /**
     * Produces every time, smart-date and lunar string used by the parse methods.
     */
    private final DateFormatter formatter = new DateFormatter();
    /**
     * cursor walks forward one day at a time in markEventDays and addEventDays; scratch takes each
     * day's copy for start- and end-of-day calculations so the walk position is left intact.
     */
    private Calendar cursor = Calendar.getInstance();
    private Calendar scratch = Calendar.getInstance();
    /**
     * True when LocaleManager reports English; it is passed as the second argument of formatDate
     * for every summary.
     */
    private boolean shortYearFormat = LocaleManager.getInstance(DiskApplication.getInstance().getApplicationContext()).isEnglish();
    /**
     * Static, so each constructor call overwrites it for all instances, while formatDate fills it
     * only when it is still null.
     */
    private static String yearText = null;

    /**
     * Stores the current year as text so that formatDate can strip it from summaries.
     */
    public CalendarParser() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearText = shortYearFormat ? (year + "") : (year + "");
    }

    /**
     * Joins the formatter's date text and its localized weekday with a space, then removes every
     * occurrence of yearText. Dates in the current year therefore lose their year, while dates in
     * other years keep theirs.
     */
    public String formatDate(Date date, boolean includeWeekday) {

        String dateText = formatter.formatDate(date, includeWeekday)
                + " " + formatter.formatWeekdayLocalized(date, includeWeekday);
        // Normally set already by the constructor; this branch only runs if the static is still
        // null.
        if (yearText == null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            yearText = includeWeekday ? (year + "") : (year + "");
        }
        // drop the current year from the formatted text
        return dateText.replace(yearText, "");
    }

    /**
     * The start and end of the requested range come in as epoch seconds and become CalendarDay
     * bounds for clipping. The response first parses the raw text itself, then the text is parsed
     * again here for the item arrays. When justUpdateList is true, no day marking happens, and
     * holidays are skipped altogether.
     */
    public CalendarListResponse parseSchedule(String raw, long startSec, long endSec,boolean justUpdateList) {
        CalendarDay startDay = CalendarDay.from(new Date(startSec * 1000L));
        CalendarDay endDay = CalendarDay.from(new Date(endSec * 1000L));
        CalendarListResponse response = new CalendarListResponse();
        response.parseJson(raw);

        try {
            JSONObject root = new JSONObject(raw);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                JSONArray list = data.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    for (int i = 0, count = list.length(); i < count; i++) {
                        JSONObject item = list.optJSONObject(i);
                        // Entries that carry both type and info are wrapped records handled by the
                        // switch; all other entries are plain events parsed directly.
                        boolean merged = item.has("type") && item.has("info");
                        CalendarEvent2 event;
                        if (!merged) {
                            event = parseEvent(list.getJSONObject(i));
                            response.addItem(event);
                            if( !justUpdateList){
                                markEventDays(response.getItemMap(), event, startDay, endDay);
                            }

                            // Plain events skip the wrapper handling below, having already been
                            // added and marked.
                            continue;
                        }
                        // The wrapper's type doubles as the color index, and relation_id and
                        // user_id fill description and organizer.
                        int type = item.optInt("type");
                        event = new CalendarEvent2();
                        event.setColorIndex(type);
                        event.setTitle(item.optString("subject"));
                        event.setDescription(item.optString("relation_id"));
                        event.setOrganizer(item.optString("user_id"));

                        JSONObject payload = item.optJSONObject("info");
                        switch (type) {
                            // Unlisted types are parsed as full events from info. Because event is
                            // replaced by the new object, only the wrapper subject carries over as
                            // title, and the info subject becomes the alias.
                            default:
                                CalendarEvent2 base = parseEvent(payload);
                                base.setTitle(item.optString("subject"));
                                base.setAlias(payload.optString("subject"));
                                event = base;

                                break;
                            // Type 1 uses create_time as both start and end.
                            case 1: {
                                event.setAlias(payload.optString("title"));
                                long createTime = payload.optLong("create_time");
                                event.setStartSec(createTime);
                                event.setAvatarUrl(event.isRepeat()
                                        ? formatter.formatDateSmart(new Date(startSec * 1000L))
                                        : formatter.formatTime(new Date(startSec * 1000L)));
                                event.setEndSec(createTime);
                                event.setTag(formatter.formatTime(new Date(createTime * 1000L)));
                                // Passing one second past the record time makes the end strictly
                                // later than the start. markEventDays subtracts 1 ms from this
                                // timestamp on the last day.
                                event.setTimestamp(createTime + 1, formatter);

                                break;
                            }
                            // Type 2 takes update_time for both start and end and falls back to
                            // create_time when update_time is 0.
                            case 2: {
                                event.setAlias(payload.optString("title"));
                                long updateTime = payload.optLong("update_time");
                                if (0 == updateTime) {
                                    updateTime = payload.optLong("create_time");
                                }
                                event.setEndSec(updateTime);
                                event.setTag(formatter.formatTime(new Date(updateTime * 1000L)));

                                long createTime = updateTime;
                                event.setStartSec(createTime);
                                event.setAvatarUrl(event.isRepeat()
                                        ? formatter.formatDateSmart(new Date(startSec * 1000L))
                                        : formatter.formatTime(new Date(startSec * 1000L)));
                                event.setTimestamp(updateTime + 1, formatter);
                                break;
                            }
                            // Handled the same way as the default branch: the wrapper fields other
                            // than the subject are discarded.
                            case 3:
                                event = parseEvent(payload);
                                event.setTitle(item.optString("subject"));
                                event.setAlias(payload.optString("subject"));

                                break;
                            // Type 4 chooses its alias between two string resources. The
                            // life_record_video label is used when the extension is empty or
                            // FileUtils.getFileName returns empty for it; otherwise
                            // send_add_make_img is used. Its start comes from user_ptime.
                            case 4: {
                                String extension = FileTypeUtils.getExtension(payload.optString("file_name"));
                                boolean unknownType = "".equals(FileUtils.getFileName(extension)) || "".equals(extension);
                                event.setAlias(DiskApplication.getInstance().getString(unknownType
                                        ? R.string.life_record_video
                                        : R.string.send_add_make_img));
                                long createTime = payload.optLong("user_ptime");
                                event.setStartSec(createTime);
                                event.setAvatarUrl(event.isRepeat()
                                        ? formatter.formatDateSmart(new Date(startSec * 1000L))
                                        : formatter.formatTime(new Date(startSec * 1000L)));
                                event.setTimestamp(createTime + 1, formatter);

                                break;
                            }
                            // Type 5 starts at user_time and ends at update_time, falling back to
                            // user_time when update_time is 0; in that case start and end are
                            // equal.
                            case 5: {
                                event.setAlias(payload.optString("subject"));
                                long userTime = payload.optLong("user_time");
                                long updateTime = payload.optLong("update_time");
                                if (0 == updateTime) {
                                    updateTime = userTime;
                                }
                                event.setEndSec(updateTime);
                                event.setTag(formatter.formatTime(new Date(updateTime * 1000L)));
                                long startTime = userTime;
                                event.setStartSec(startTime);
                                event.setAvatarUrl(event.isRepeat()
                                        ? formatter.formatDateSmart(new Date(startSec * 1000L))
                                        : formatter.formatTime(new Date(startSec * 1000L)));
                                event.setTimestamp(startTime + 1, formatter);

                                break;
                            }
                        }

                        // Every wrapped record, whatever its type, is added and marked exactly
                        // like a plain event.
                        response.addItem(event);
                        if( !justUpdateList){
                            markEventDays(response.getItemMap(), event, startDay, endDay);
                        }


                    }
                }
                // In update-only mode holidays are neither added nor marked, unlike birthdays and
                // diaries, which are still added.
                if( !justUpdateList){
                    JSONArray holidays = data.optJSONArray("holiday");
                    if (holidays != null && holidays.length() > 0) {
                        for (int index = 0, size = holidays.length(); index < size; index++) {
                            CalendarEvent2 holiday = parseHoliday(holidays.getJSONObject(index));
                            response.addItem(holiday);
                            markEventDays(response.getItemMap(), holiday, startDay, endDay);
                        }
                    }
                }
                JSONArray birthdays = data.optJSONArray("birthday");
                if (birthdays != null && birthdays.length() > 0) {
                    for (int i = 0, count = birthdays.length(); i < count; i++) {
                        CalendarEvent2 birthday = parseBirthday(birthdays.getJSONObject(i));
                        // A birthday is marked before it is added; the diary loop below does the
                        // same.
                        if( ! justUpdateList){
                            markEventDays(response.getItemMap(), birthday, startDay, endDay);
                        }
                        response.addItem(birthday);
                    }
                }

                // Lunar display, diary check and open status are read in both modes, and only a
                // value of 1 counts as true.
                JSONObject options = data.optJSONObject("options");
                if (options != null) {
                    response.setShowAll(options.optInt("calendar_lunar") == 1);
                }
                response.setLoggedIn(data.optInt("check_diary") == 1);
                response.setExpanded(data.optInt("open_status") == 1);
                JSONArray diaries = data.optJSONArray("diary");
                if (diaries != null && diaries.length() > 0) {
                    for (int index = 0, size = diaries.length(); index < size; index++) {
                        CalendarEvent2 diary = parseDiary(diaries.getJSONObject(index));
                        if(! justUpdateList){
                            markEventDays(response.getItemMap(), diary, startDay, endDay);
                        }

                        response.addItem(diary);
                    }
                }
            }
        } catch (JSONException e) {
            response.setState(false);
            response.setMessage(DiskApplication.getInstance().getString(R.string.parse_exception_message));
        }
        return response;
    }

    /**
     * Maps one event object by key to setters whose names differ from the keys, for example cal_id
     * to description, location to ownerId, image to location, attachment to groupId, ctype to
     * remindType, rec_state to repeatCount, color to mapZoom and can_edit to mapType. Code that
     * reads a CalendarEvent2 must use the same pairing.
     */
    public CalendarEvent2 parseEvent(JSONObject payload) {
        CalendarEvent2 event = new CalendarEvent2();
        event.setDescription(payload.optString("cal_id"));

        event.setOrganizer(payload.optString("user_id"));
        event.setTitle(payload.optString("subject"));

        event.setStartSec(payload.optLong("start_time"));
        event.setAvatarUrl(event.isRepeat()
                ? formatter.formatDateSmart(new Date(event.getStartSec() * 1000L))
                : formatter.formatTime(new Date(event.getStartSec() * 1000L)));
        // The end_time goes through setTimestamp along with the formatter rather than through
        // setEndSec.
        event.setTimestamp(payload.optLong("end_time"), formatter);

        event.setRepeatType(payload.optInt("remind_type"));
        event.setRemindMinutes(payload.optInt("remind_time"));
        event.setOwnerId(payload.optString("location"));

        event.setLocation(payload.optString("image"));
        event.setGroupId(payload.optString("attachment"));
        event.setRemindType(payload.optInt("ctype"));

        event.setRepeatCount(payload.optInt("rec_state"));
        event.setName(payload.optString(""));
        event.setLatitude(payload.optDouble("longitude"));
        event.setLongitude(payload.optDouble("latitude"));

        event.setMapZoom(payload.optInt("color"));
        event.setMapType(payload.optInt("can_edit"));
        // These flags are true only for the value 1; a missing key reads as 0 and gives false.
        event.setAllDay(payload.optInt("allday") == 1);
        event.setChanged(payload.optInt("has_remark") == 1);
        event.setReminder(payload.optInt("multi") == 1);

        Date startDate = new Date(event.getStartSec() * 1000L);
        // The summary and lunar detail both come from the start time.
        event.setSummary(formatDate(startDate, shortYearFormat));
        event.setDetail(formatter.formatLunar(startDate));
        JSONObject sourceUser = payload.optJSONObject("source_user_info");
        // The creator is set only when source_user_info is an object; otherwise it keeps whatever
        // the new instance holds.
        if (sourceUser != null) {
            event.setCreator(new EventUser(sourceUser));
        }

        return event;
    }

    /**
     * Holidays set hideTime, so markEventDays marks only their start day through markSingleDay.
     * They are always all-day, and holiday_id is kept as the organizer.
     */
    public CalendarEvent2 parseHoliday(JSONObject payload) {
        CalendarEvent2 holiday = new CalendarEvent2();
        String type = payload.optString("");
        holiday.setDescription(TextUtils.isEmpty(type)
         ? ""
                : type);
        holiday.setHideTime(true);
        holiday.setTitle(payload.optString("content"));
        holiday.setStartSec(payload.optLong("start_time"));
        holiday.setAvatarUrl(holiday.isRepeat()
                ? formatter.formatDateSmart(new Date(holiday.getStartSec() * 1000L))
                : formatter.formatTime(new Date(holiday.getStartSec() * 1000L)));
        holiday.setTimestamp(payload.optLong("end_time"), formatter);

        holiday.setMapZoom(payload.optInt("color"));
        holiday.setName(payload.optString(""));
        holiday.setOrganizer(payload.optString("holiday_id"));

        holiday.setChanged(payload.optInt("has_remark") == 1);

        Date startDate = new Date(holiday.getStartSec() * 1000L);
        holiday.setSummary(formatDate(startDate, shortYearFormat));
        holiday.setDetail(formatter.formatLunar(startDate));
        holiday.setAllDay(true);

        return holiday;
    }

    /**
     * Birthdays set hideDate, not hideTime, so markEventDays walks their full range. The url, type
     * and member_id keys fill address, state and organizer.
     */
    public CalendarEvent2 parseBirthday(JSONObject payload) {
        CalendarEvent2 birthday = new CalendarEvent2();
        birthday.setHideDate(true);
        birthday.setDescription(payload.optString(""));
        birthday.setTitle(payload.optString("content"));

        birthday.setStartSec(payload.optLong("start_time"));
        birthday.setAvatarUrl(birthday.isRepeat()
                ? formatter.formatDateSmart(new Date(birthday.getStartSec() * 1000L))
                : formatter.formatTime(new Date(birthday.getStartSec() * 1000L)));
        birthday.setTimestamp(payload.optLong("end_time"), formatter);

        birthday.setAddress(payload.optString("url"));
        birthday.setState(payload.optInt("type"));
        birthday.setOrganizer(payload.optString("member_id"));

        Date startDate = new Date(birthday.getStartSec() * 1000L);
        birthday.setSummary(formatDate(startDate, shortYearFormat));
        birthday.setDetail(formatter.formatLunar(startDate));
        birthday.setAllDay(true);

        return birthday;
    }

    /**
     * Diaries use color index 5, the same value a wrapped record of type 5 receives. index_image
     * fills both location and userName. The start comes from user_time and the tag from the update
     * time.
     */
    public CalendarEvent2 parseDiary(JSONObject payload) {
        CalendarEvent2 diary = new CalendarEvent2();
        diary.setColorIndex(5);
        diary.setLocation(payload.optString("index_image"));

        diary.setDescription(payload.optString("diary_id"));
        diary.setTitle(payload.optString("subject"));
        diary.setStartSec(payload.optLong("user_time"));
        diary.setAvatarUrl(diary.isRepeat()
                ? formatter.formatDateSmart(new Date(diary.getStartSec() * 1000L))
                : formatter.formatTime(new Date(diary.getStartSec() * 1000L)));

        diary.setEndSec(payload.optLong("update_time"));
        diary.setTag(formatter.formatTime(new Date(diary.getEndMillis())));

        diary.setVisible(payload.optInt("is_public") == 1);
        diary.setPinned(payload.optInt("is_home") == 1);
        diary.setMemo(payload.optString("share_url"));

        diary.setUserName(payload.optString("index_image"));
        diary.setOrganizer(payload.optString("user_id"));
        diary.setLocked(payload.optInt("is_shield") == 1);
        // The diary flag is true only when check_status is present and equals 0; a missing key
        // gives false.
        diary.setDiary(payload.has("check_status") && 0 == payload.optInt("check_status"));
        Date startDate = new Date(diary.getStartSec() * 1000L);
        diary.setSummary(formatDate(startDate, shortYearFormat));
        diary.setDetail(formatter.formatLunar(startDate));
        diary.setAllDay(true);

        return diary;
    }

    /**
     * Clips the event to the requested range, then walks it one day at a time. For each day it
     * stores, under the day's key, the latest expiry among all events covering that day. Repeated
     * events begin the walk at their end day, other events at their start day. Reassigning
     * rangeStart and rangeEnd here does not affect the caller's variables.
     */
    public void markEventDays(HashMap<String, CalendarItemState> dayMap, CalendarEvent2 event,
                              CalendarDay rangeStart, CalendarDay rangeEnd) {
        if (event.isHideTime()) {
            markSingleDay(dayMap, event);
            return;
        }

        CalendarDay endDay = event.isRepeated()
                ? event.getEndDay()
                : event.getStartDay();
        // Example: for a range of days 1 to 30 and a non-repeated event on days 5 to 7, the walk
        // runs from day 5 to day 7. For an event that begins before day 1, it starts at day 1.
        if (!endDay.isBefore(rangeStart)) {
            rangeStart = endDay;
        }
        if (!event.getEndDay().isAfter(rangeEnd)) {
            rangeEnd = event.getEndDay();
        }

        rangeStart.copyTo(cursor);
        CalendarDay day = CalendarDay.from(cursor);

        while (day.isInRange(rangeStart, rangeEnd)) {
            long milliseconds;
            String key = day.getKey();
            // On the event's final day the expiry is the event timestamp minus 1 ms. Every earlier
            // day expires at its end of day, computed on scratch.
            if (day.equals(rangeEnd)) {
                milliseconds = event.getTimestampMillis() - 1;
            } else {
                day.copyTo(scratch);
                milliseconds = CalendarTimeUtils.endOfDay(scratch);
            }

            // A day already present is updated only when the new expiry is later, so the
            // latest-ending event wins. Existing entries must be CalendarItemInfo for the cast
            // below to work.
            if (!dayMap.containsKey(key)) {
                CalendarItemInfo state = new CalendarItemInfo();
                state.setVisible(true);
                state.setTimestamp(milliseconds);
                dayMap.put(key, state);
            } else if (dayMap.get(key).getExpireMillis() < milliseconds) {
                CalendarItemInfo state = (CalendarItemInfo) dayMap.get(key);
                state.setVisible(true);
                state.setTimestamp(milliseconds);
            }

            // Advancing cursor and rebuilding day from it moves the walk forward until day falls
            // outside the clipped range.
            cursor.add(Calendar.DAY_OF_MONTH, 1);
            day = CalendarDay.from(cursor);
        }
    }

    /**
     * Marks only the event's start day as selected and sets its title to the event's location,
     * creating the entry when the day is not yet in the map.
     */
    private void markSingleDay(HashMap<String, CalendarItemState> dayMap, CalendarEvent2 event) {
        String key = event.getStartDay().getKey();
        if (dayMap.containsKey(key)) {
            CalendarItemInfo state = (CalendarItemInfo) dayMap.get(key);
            state.setSelected(true);
            state.setTitle(event.getLocation());
        } else {
            CalendarItemInfo state = new CalendarItemInfo();
            state.setTitle(event.getLocation());
            state.setSelected(true);
            dayMap.put(event.getStartDay().getKey(), state);
        }
    }

    /**
     * Events in the list and birthday arrays are parsed by the response and then passed to
     * addEventDays for splitting. Diaries are added once through parseDiaryEvent without
     * splitting. A JSONException keeps the events added so far and flags the response as failed.
     */
    public CalendarEventListResponse parseRecords(String raw, long startSec, long endSec) {
        CalendarDay startDay = CalendarDay.from(new Date(startSec * 1000L));
        CalendarDay endDay = CalendarDay.from(new Date(endSec * 1000L));
        CalendarEventListResponse response = new CalendarEventListResponse();
        try {
            JSONObject root = new JSONObject(raw);
            CalendarEventListResponse.parseCommonFiled(response, root);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                JSONArray list = data.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    for (int index = 0, count = list.length(); index < count; index++) {
                        CalendarEvent event = response.parseEvent(list.getJSONObject(index));
                        addEventDays(response, event, startDay, endDay);
                    }
                }
                JSONArray birthdays = data.optJSONArray("birthday");
                if (birthdays != null && birthdays.length() > 0) {
                    for (int i = 0, count = birthdays.length(); i < count; i++) {
                        CalendarEvent birthday = response.parseEvent(birthdays.getJSONObject(i));
                        addEventDays(response, birthday, startDay, endDay);
                    }
                }
                JSONArray diaries = data.optJSONArray("diary");
                if (diaries != null && diaries.length() > 0) {
                    for (int index = 0, count = diaries.length(); index < count; index++) {
                        CalendarEvent diary = response.parseDiaryEvent(diaries.optJSONObject(index));
                        response.addEvent(diary);
                    }
                }
            }
        } catch (JSONException e) {
            response.setState(false);
            response.setMessage(DiskApplication.getInstance().getString(R.string.parse_exception_message));
        }
        return response;
    }

    /**
     * The event's start comes from getStartTime2 and its end from getUpdateTime, both in seconds.
     * An event that starts and ends on the same day is added once, unchanged. Otherwise one copy
     * per day inside the clipped range is added through copyEvent.
     */
    public void addEventDays(CalendarEventListResponse response, CalendarEvent event,
                             CalendarDay rangeStart, CalendarDay rangeEnd) {
        CalendarDay eventStart = CalendarDay.from(event.getStartTime2() * 1000L);
        CalendarDay eventEnd = CalendarDay.from(event.getUpdateTime() * 1000L);
        if (eventStart.isSameDay(eventEnd)) {
            response.addEvent(event);
            return;
        }
        CalendarDay first = eventStart.isBefore(rangeStart) ? rangeStart : eventStart;
        CalendarDay last = eventEnd.isAfter(rangeEnd) ? rangeEnd : eventEnd;
        first.copyTo(cursor);
        CalendarDay day = CalendarDay.from(cursor);
        while (day.isInRange(first, last)) {
            long startMillis;
            // Only the event's own first and last days keep its real start and end times; every
            // other day spans from start to end of day. Example: from 22:00 on one day to 02:00 on
            // the next gives two copies, 22:00 to end of day, then start of day to 02:00.
            if (day.isSameDay(eventStart)) {
                startMillis = event.getStartTime2() * 1000L;
            } else {
                day.copyTo(scratch);
                startMillis = CalendarTimeUtils.startOfDay(scratch);
            }

            long endMillis;
            if (day.isSameDay(eventEnd)) {
                endMillis = event.getUpdateTime() * 1000L;
            } else {
                day.copyTo(scratch);
                endMillis = CalendarTimeUtils.endOfDay(scratch);
            }
            response.copyEvent(startMillis, endMillis, event);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
            day = CalendarDay.from(cursor);
        }
    }
}
