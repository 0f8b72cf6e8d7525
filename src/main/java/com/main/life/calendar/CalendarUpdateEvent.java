/*
 * Posts a new CalendarUpdateEvent on the default EventBus, but only when
 * AudioFileUtil.isSpecialBrand() returns true.
 */
package com.main.life.calendar;

import com.melverel.audiolibrary.util.AudioFileUtil;

import de.greenrobot.event.EventBus;

public class CalendarUpdateEvent {
    public static void postUpdate() {
        if (AudioFileUtil.isSpecialBrand()) {
            EventBus.getDefault().post(new CalendarUpdateEvent());
        }
    }
}
