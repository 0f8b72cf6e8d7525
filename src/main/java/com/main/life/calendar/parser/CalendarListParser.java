/*
 * Turns a calendar search response into CalendarInviteData. parseSearch reads the envelope and
 * hands each list entry to parseItem, which builds a CalendarTagItem with optional keyword
 * highlighting, its tag chips and a remark text from formatTime. formatTime overwrites the shared
 * calendar field on every call, and currentYear is read once when the parser is built.
 */
package com.main.life.calendar.parser;

import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewModel;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.model.CalendarTagItem;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarListParser {
    /**
     * Reused by formatTime instead of creating a new Calendar for each item; currentYear is fixed
     * at construction, so a parser kept past New Year still compares against the old year.
     */
    private Calendar calendar = Calendar.getInstance();
    private int currentYear = calendar.get(Calendar.YEAR);

    /**
     * The keyword becomes the result title and the organizer goes into uids. If a JSONException
     * occurs partway through the list, the items already added stay, and the result is marked
     * failed with the localized parse error message.
     */
    public CalendarInviteData parseSearch(String raw, String keyword, String organizer, int accentColor) {
        CalendarInviteData result = new CalendarInviteData();
        result.setTitle(keyword);
        result.setUids(organizer);

        try {
            JSONObject root = new JSONObject(raw);
            CalendarInviteData.parseCommonFiled(result, root);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                // The server's total count is stored through setType.
                result.setType(data.optInt("count"));
                JSONArray list = data.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    for (int i = 0, count = list.length(); i < count; i++) {
                        // getJSONObject throws for an entry that is not an object, which ends the
                        // whole parse in the catch block.
                        JSONObject payload = list.getJSONObject(i);
                        CalendarTagItem item = parseItem(payload, keyword, accentColor);
                        result.addItem(item);
                    }
                }
            }
        } catch (JSONException e) {
            result.setState(false);
            result.setMessage(DiskApplication.getInstance().getString(R.string.parse_exception_message));
        }

        return result;
    }

    public CalendarTagItem parseItem(JSONObject payload, String keyword, int accentColor) {
        CalendarTagItem tag = new CalendarTagItem();
        tag.setGroupId(payload.optString(""));
        tag.setTagKey(payload.optString("member_id"));

        String subject = payload.optString("subject");
        tag.setTagValue(subject);
        // Highlighting is applied only when a keyword is present, so a plain listing keeps the
        // unstyled subject.
        if (!TextUtils.isEmpty(keyword)) {
            tag.setSpannableString(subject, keyword, accentColor);
        }

        tag.setTagName(payload.optString("subject"));
        tag.setCreateTime(payload.optLong("start_time"));
        tag.setUpdateTime(payload.optLong("update_time"));
        // A missing update_time reads as 0 through optLong, so the remark falls back to the start
        // time; any positive update time takes precedence.
        long updateTime = tag.getUpdateTime() > 0
                ? tag.getUpdateTime()
                : tag.getCreateTime();
        // The group id is passed as the all-day flag that formatTime checks.
        tag.setRemark(formatTime(updateTime, tag.getGroupId()));

        JSONArray tags = payload.optJSONArray("tags");
        if (tags != null && tags.length() > 0) {
            for (int i = 0; i < tags.length(); i++) {
                JSONObject item = tags.optJSONObject(i);
                // Tag entries that are not objects are skipped rather than failing the item.
                if (item != null) {
                    TagViewModel model = new TagViewModel(item.optString("name"), item.optString("color"));
                    tag.getTags().add(model);
                }
            }
        }

        return tag;
    }

    /**
     * Takes a time in seconds and multiplies it by 1000 for Date. Flags "-2" and "-1" format only
     * month and day. Any other flag formats month, day, hour and minute, and adds the year only
     * when it differs from the year captured at construction.
     */
    private String formatTime(long timestamp, String allDayFlag) {
        calendar.setTime(new Date(timestamp * 1000L));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (("-2".equals(allDayFlag)) || ("-1".equals(allDayFlag))) {
            return String.format("", month, day);
        }

        return year == currentYear
                ? String.format("", month, day, hour, minute)
                : String.format("", year, month, day, hour, minute);
    }
}
