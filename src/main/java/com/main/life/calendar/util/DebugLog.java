/*
 * Takes a tag and any values and does nothing with them.
 */
package com.main.life.calendar.util;

public class DebugLog {

    public static void log(String tag, Object ... params) {
    }

}
