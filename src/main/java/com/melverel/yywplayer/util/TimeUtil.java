/*
 * Formats milliseconds as mm:ss, switching to hh:mm:ss from one hour on, and drops fractions of a
 * second, so 3,725,400 ms becomes 01:02:05 and 65,000 ms becomes 01:05.
 */
package com.melverel.yywplayer.util;

public class TimeUtil {

    public static String formatTime(long timeMillis) {
        String text = null;
        int totalSeconds = (int) (timeMillis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            text = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            text = String.format("%02d:%02d", minutes, seconds);
        }

        return text;
    }
}
