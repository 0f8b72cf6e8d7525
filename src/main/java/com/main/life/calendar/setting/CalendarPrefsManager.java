/*
 * Lazy singleton holding the one CalendarOptionsPrefs instance, backed by the setting_calendar
 * file.
 */
package com.main.life.calendar.setting;

public class CalendarPrefsManager {

    private static CalendarPrefsManager manager;

    private CalendarOptionsPrefs optionsPrefs;

    private CalendarPrefsManager() {
        optionsPrefs = new CalendarOptionsPrefs("setting_calendar");
    }

    public static CalendarPrefsManager getInstance() {
        if (manager == null) {
            // The second check inside the lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (CalendarPrefsManager.class) {
                if (manager == null) {
                    manager = new CalendarPrefsManager();
                }
            }
        }
        return manager;
    }

    public CalendarOptionsPrefs getOptionsPrefs() {
        return optionsPrefs;
    }
}
