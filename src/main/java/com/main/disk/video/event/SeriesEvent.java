/*
 * The static post wraps a MovieSeries in a new event and sends it on the default greenrobot
 * EventBus.
 */
package com.main.disk.video.event;

import com.main.disk.video.model2.MovieSeries;

import de.greenrobot.event.EventBus;

public class SeriesEvent {
    public MovieSeries series;

    public static void post(final MovieSeries series) {
        SeriesEvent event = new SeriesEvent();
        event.series = series;
        EventBus.getDefault().post(event);
    }
}
