package com.oblefen.androidclient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date stamps of a time in milliseconds: the day ("yyyy-MM-dd", shown to the user and used as a
 * folder name) and the second ("yyyyMMddHHmmss", used in file names).
 */
public class TimeUtils {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(millis));
    }
}
