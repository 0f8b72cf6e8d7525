/*
 * Per-user calendar settings stored through CalendarPrefsBase, each key prefixed with the current
 * user id when there is one. Four booleans pack into one int bitmask using bits 0 to 3, and the
 * getters test those bits with masks. The other values are stored as plain strings, ints or
 * booleans, and each write commits synchronously.
 */
package com.main.life.calendar.setting;

/**
 * 日历偏好设置
 */
public class CalendarOptionsPrefs extends CalendarPrefsBase {

    public CalendarOptionsPrefs(String name) {
        super(name);
    }

    public void setOptions(boolean opt1, boolean opt2, boolean opt3, boolean opt4) {
        // Starts at zero, so every flag that is false ends up clear even if it was set before.
        int options = 0;
        // For example, opt1 and opt3 true with the others false give 1 | 4 = 5.
        if (opt1) {
            options |= 1;
        }
        if (opt2) {
            options |= 1 << 1;
        }
        if (opt3) {
            options |= 1 << 2;
        }
        if (opt4) {
            options |= 1 << 3;
        }
        editor.putInt(buildKey("calendar_options"), options).commit();
    }

    public int getOptions() {
        // The default 13 is binary 1101, so with nothing stored, bits 0, 2 and 3 read as set and
        // bit 1 as clear.
        return prefs.getInt(buildKey("calendar_options"), 13);
    }

    public boolean isOption1Enabled() {
        // Tests bit 0, the bit that opt1 sets.
        return (getOptions() & 1) == 1;
    }

    public boolean isOption8Enabled() {
        // Tests bit 3, the bit that opt4 sets.
        return (getOptions() & (1 << 3)) == (1 << 3);
    }

    public void setWeatherId(String data) {
        editor.putString(buildKey("calendar_weather_id"), data).commit();
    }

    public String getWeatherId() {
        return prefs.getString(buildKey("calendar_weather_id"), "");
    }

    public void setH5EditorEnabled(String uid, boolean open) {
        editor.putBoolean(buildKey("calendar_h5_editor"), open).commit();
    }

    public boolean isOption4Enabled() {
        // Tests bit 2, the bit that opt3 sets.
        return (getOptions() & (1 << 2)) == (1 << 2);
    }

    public boolean isH5EditorEnabled(String uid) {
        return prefs.getBoolean(buildKey("calendar_h5_editor"), false);
    }

    public void setViewMode(int mode) {
        editor.putInt(buildKey("calendar_view"), mode).commit();
    }

    public void setSelectedCalendarId(String calendarId) {
        editor.putString(buildKey("calendar_selected_id"), calendarId).commit();
    }

    public String getSelectedCalendarId() {
        return prefs.getString(buildKey("calendar_selected_id"), "");
    }
}
