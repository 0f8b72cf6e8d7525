/*
 * Posts either a single text or a pair of strings on the default EventBus. Each constructor sets
 * one form and nulls the other, and only the text is exposed through a getter.
 */
package com.main.life.calendar.event;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

public class CalendarTextPairEvent {

    String text;
    String first;
    String second;

    public CalendarTextPairEvent(String text) {
        this.text = text;
        this.first = null;
        this.second = null;
    }

    public CalendarTextPairEvent(String first, String second) {
        this.text = null;
        this.first = first;
        this.second = second;
    }

    public String getText() {
        return text;
    }

    public static void post(String text) {
        EventBus.getDefault().post(new CalendarTextPairEvent(text));
    }

    /**
     * Joins the non-empty values of f, s and t with commas and adds a separator only when
     * something precedes it, so f="a", s="", t="c" gives "a,c". The joined string travels as first
     * with second, which leaves text null.
     */
    public static void postJoined(String f, String s, String t, String second) {
        StringBuilder textBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(f)) textBuilder.append(f);
        if (!TextUtils.isEmpty(s)) { if (textBuilder.length() > 0) textBuilder.append(","); textBuilder.append(s); }
        if (!TextUtils.isEmpty(t)) { if (textBuilder.length() > 0) textBuilder.append(","); textBuilder.append(t); }
        EventBus.getDefault().post(new CalendarTextPairEvent(textBuilder.toString(), second));
    }
}
