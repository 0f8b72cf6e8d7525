/*
 * Event model that serves as both a CalendarItem and a ScheduleInfo: plain setters fill raw
 * fields, and the interface getters derive display values from them. Times are stored as epoch
 * seconds and turned into milliseconds on read, while startDay and endDay are cached CalendarDay
 * values that setStartSec and setTimestamp reset. Colour getters map colorIndex onto rows of
 * colorTable, and diary entries use the signed-in account's name in place of the stored title and
 * user name. Several interface getters are backed by differently named fields (getLocation by
 * title, getStartTime by avatarUrl, getEventId by summary, getDisplayName by detail).
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.utils.AccountManager2;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarItem;
import com.main.life.calendar.util.DateFormatter;
import com.main.life.calendar.view.ScheduleInfo;

import java.util.Date;

/**
 * 日程的返回实体
 */
public class CalendarEvent2 implements CalendarItem, ScheduleInfo {
    static final int[] weekColors = new int[]{
            0xFFF6F0E7, 0xFFE8F3DC, 0xFFD7F2EB, 0xFFD8EFF8, 0xFFDFEBFB, 0xFFEEE9FB, 0xFFFBE1E4,};
    static final int[] weekTextColors = new int[]{
            0xFFD2B486, 0xFF8CC152, 0xFF37BC9B, 0xFF3BAFDA, 0xFF5D9CEC, 0xFFAC92EC, 0xFFEB6877,};
    /**
     * 3种颜色，主色、辅色、浅色
     */
    private static final int[][] colorTable = new int[][]{
            {0xFF333333, 0x19000000, 0x66000000},
            {0xFF26A4FF, 0x1926A4FF, 0x6626A4FF},
            {0xFF5F42F2, 0x195F42F2, 0xFF5F42F2},
            {0xFFE57373, 0x19E57373, 0x66E57373},
            {0xFFF29919, 0x19F29919, 0x66FFA31E},
    };
    private boolean allDay;
    private boolean changed;
    private String remark;
    private EventUser creator;
    /**
     * Lazily computed by getStartDay and getEndDay; null means the value must be computed again on
     * next read.
     */
    private CalendarDay startDay, endDay;
    private boolean visible;
    private boolean pinned;
    private boolean locked;
    private int remindMinutes;
    private String ownerId;
    private String location;
    private String groupId;
    /**
     * The default of 3 selects row 2 of colorTable; the value 5 also makes isRepeat true.
     */
    private int colorIndex = 3;
    private int remindType;
    private double latitude;
    private double longitude;
    private int mapZoom;
    private int mapType;
    /**
     * Either this flag or hideDate reduces formatTimeLabel to the bare title.
     */
    private boolean hideTime = false;
    private boolean hideDate = false;
    private int repeatType;
    private int repeatCount;
    private boolean repeated = false;
    private boolean diary;
    private String userName;
    private boolean reminder = false;
    /**
     * 纪录状态 0普遍 2隐藏
     */
    private int state = 0;
    private String memo;

    private String name;
    private String description;
    private String organizer;
    private String title;
    private String alias;
    /**
     * Epoch seconds; getStartMillis and getRemindTime multiply by 1000.
     */
    private long startSec;
    private long endSec;
    private String avatarUrl;
    private String tag;
    private String timeText;
    /**
     * Epoch seconds used as the end instant by getEndDay, isPast and getTimestampMillis; timeText
     * is its formatted form.
     */
    private long timestamp;
    private String summary;
    private String detail;
    private String address;

    /**
     * Diary entries ignore title and show the account user name followed by the diary suffix;
     * other entries return title, which may be null.
     */
    public String getDisplayTitle() {
        if (diary) {
            return AccountManager2.getUserName() + "的日记";
        }
        return title;
    }

    /**
     * For diary entries this returns the account's user name rather than the stored userName.
     */
    public String getUserName() {
        if (diary) {
            return AccountManager2.getUserName();
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    /**
     * ScheduleInfo's location is answered with title; the location field is exposed through
     * getLocation2 and getRemark instead.
     */
    @Override
    public String getLocation() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null or empty alias falls back to title.
     */
    public String getShowTitle() {
        return TextUtils.isEmpty(alias) ? title : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getStartSec() {
        return startSec;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns avatarUrl, as set through setAvatarUrl.
     */
    @Override
    public String getStartTime() {
        return avatarUrl;
    }

    /**
     * Clearing startDay makes the next getStartDay recompute from the new value.
     */
    public void setStartSec(long startSec) {
        this.startSec = startSec;
        startDay = null;
    }

    /**
     * Does not reset endDay, since getEndDay derives from timestamp rather than endSec.
     */
    public void setEndSec(long endSec) {
        this.endSec = endSec;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the string produced by setTimestamp; it stays null until setTimestamp has run.
     */
    @Override
    public String getEndTime() {
        return timeText;
    }

    /**
     * timestamp is in seconds and the formatter must be non-null. Clearing endDay and refreshing
     * timeText keep both derived values in step with the new end instant.
     */
    public void setTimestamp(long timestamp, DateFormatter timeFormatter) {
        this.timestamp = timestamp;
        endDay = null;
        timeText = timeFormatter.formatTime(new Date(timestamp * 1000L));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * True only for visible entries that are not diaries.
     */
    public boolean isVisibleNonDiary() {
        return visible && !diary;
    }

    public void setDiary(boolean diary) {
        this.diary = diary;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setRemindMinutes(int remindMinutes) {
        this.remindMinutes = remindMinutes;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getLocation2() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapZoom(int mapZoom) {
        this.mapZoom = mapZoom;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hide) {
        this.hideTime = hide;
    }

    public boolean isHideDate() {
        return hideDate;
    }

    public void setHideDate(boolean hideDate) {
        this.hideDate = hideDate;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Backed by summary; the annotation enforces nothing, so summary needs to be set before this
     * is read.
     */
    @NonNull
    @Override
    public String getEventId() {
        return summary;
    }

    @Override
    public String getDisplayName() {
        return detail;
    }

    @Override
    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public String getRemark3() {
        return remark;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * Caches the first result; only setStartSec invalidates it.
     */
    public CalendarDay getStartDay() {
        if (startDay == null) {
            startDay = CalendarDay.from(getStartMillis());
        }
        return startDay;
    }

    /**
     * One millisecond is subtracted so an event ending exactly on a day boundary is placed on the
     * earlier day, e.g. an end at the midnight that starts day D gives day D-1. Only setTimestamp
     * invalidates this cache.
     */
    public CalendarDay getEndDay() {
        if (endDay == null) {
            endDay = CalendarDay.from(getTimestampMillis() - 1);
        }
        return endDay;
    }

    /**
     * Past when the end instant is before the current clock, or whenever repeatCount is 9
     * regardless of time.
     */
    public boolean isPast() {
        return getTimestampMillis() < System.currentTimeMillis() || getRepeatCount() == 9;
    }

    @Override
    public long getStartMillis() {
        return getStartSec() * 1000L;
    }

    @Override
    public long getTimestampMillis() {
        return getTimestamp() * 1000L;
    }

    @Override
    public String getDisplayText() {
        return getShowTitle();
    }

    /**
     * Uses column 0 of the row chosen as described at colorTable; the secondary and tertiary
     * getters apply the same row choice to columns 1 and 2.
     */
    @Override
    public int getColorPrimary() {
        switch (colorIndex) {
            case 1:
                return colorTable[3][0];
            case 2:
                return colorTable[4][0];
            case 3:
                return colorTable[2][0];
            case 4:
                return colorTable[0][0];
            case 5:
                return colorTable[1][0];
        }
        return colorTable[2][0];
    }

    @Override
    public int getColorSecondary() {
        switch (colorIndex) {
            case 1:
                return colorTable[3][1];
            case 2:
                return colorTable[4][1];
            case 3:
                return colorTable[2][1];
            case 4:
                return colorTable[0][1];
            case 5:
                return colorTable[1][1];
        }
        return colorTable[2][1];
    }

    @Override
    public int getColorTertiary() {
        switch (colorIndex) {
            case 1:
                return colorTable[3][2];
            case 2:
                return colorTable[4][2];
            case 3:
                return colorTable[2][2];
            case 4:
                return colorTable[0][2];
            case 5:
                return colorTable[1][2];
        }
        return colorTable[2][2];
    }

    /**
     * Checks run in order: a hidden date or time gives only the title; all-day gives "00:00 " plus
     * title; today matching the start day gives the start time; today matching the end day gives
     * the end time from timestamp; anything else, including a null today, gives "00:00 " plus
     * title. For example, a timed event starting today at 9:05 yields "09:05 " followed by the
     * title.
     */
    public String formatTimeLabel(CalendarDay today) {
        if (isHideDate() || isHideTime()) {
            return getLocation();
        }
        if (isAllDay()) {
            return "00:00" + " " + getLocation();
        } else if (today != null && today.equals(getStartDay())) {
            // %tR prints 24-hour hours and minutes in the default time zone; since the start day
            // is checked first, an event starting and ending today shows its start time.
            return String.format("%tR ", new Date(getStartSec() * 1000)) + getLocation();
        } else if (today != null && today.equals(getEndDay())) {
            return String.format("%tR ", new Date(getTimestamp() * 1000)) + getLocation();
        }
        return "00:00" + " " + getLocation();
    }

    public void setCreator(EventUser data) {
        creator = data;
    }

    /**
     * Only colorIndex 5 counts as a repeat; repeatType and repeated are not consulted.
     */
    @Override
    public boolean isRepeat() {
        return 5 == colorIndex;
    }

    /**
     * Backed by location, the same field as getLocation2.
     */
    @Override
    public String getRemark() {
        return location;
    }

    public long getEndMillis() {
        return endSec * 1000L;
    }

    /**
     * For a repeat (colorIndex 5) the reminder uses endSec, otherwise startSec, both converted to
     * milliseconds.
     */
    @Override
    public long getRemindTime() {
        return (isRepeat() ? endSec : startSec) * 1000L;
    }

    /**
     * Only 0 and 2 are tested, so any other state is neither normal nor hidden.
     */
    public boolean isStateNormal() {
        return state == 0;
    }

    public boolean isStateHidden() {
        return state == 2;
    }

    public void setState(int state) {
        this.state = state;
    }
}
