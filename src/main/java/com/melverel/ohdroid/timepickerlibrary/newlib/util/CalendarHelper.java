package com.melverel.ohdroid.timepickerlibrary.newlib.util;

import android.content.Context;

import com.main.life.calendar.library.LunarFormatter;
import com.melverel.ohdroid.timepickerlibrary.newlib.lunar.LunarConverter;

/**
 * Lunar texts of solar dates.
 */
public class CalendarHelper {

    /**
     * The lunar form of a solar date as {lunar year, lunar month name, lunar day name}; ymd is
     * {year, month (1-12), day}. A date the converter rejects gives null.
     */
    public static String[] getLunarDateStrings(int[] ymd, Context context) {
        // The converter answers {lunar day, lunar month, lunar year, leap flag}.
        int[] lunar = LunarConverter.solarToLunarDate(ymd[2], ymd[1], ymd[0]);
        if (lunar == null) {
            return null;
        }
        return new String[]{String.valueOf(lunar[2]),
                LunarFormatter.getLunarMonthName(context, lunar[1], lunar[3] == 1),
                LunarFormatter.getLunarDayName(context, lunar[0])};
    }
}
