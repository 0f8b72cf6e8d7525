/*
 * String helpers for video file names and emptiness checks.
 */
package com.main.common.component.shot.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtils2 {


    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Builds "video" followed by a 14-digit timestamp to the second, so two calls within the same
     * second return the same name.
     */
    public static String generateVideoFileName() {

        Date date = new Date(System.currentTimeMillis());
        return "video" + new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    public static boolean isEmptyString(String string) {
        // The literal text null, in any letter case, also counts as empty.
        return string == null || string.length() == 0 || string.equalsIgnoreCase("null");
    }

    public static boolean isNotEmptyString(String string) {
        return !isEmptyString(string);
    }

    public static String trimToEmpty(String raw) {
        return raw == null ? "" : raw.trim();
    }


}
