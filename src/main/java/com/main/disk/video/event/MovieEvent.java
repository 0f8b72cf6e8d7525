/*
 * The static post wraps a MovieItem in a new event and sends it on the default greenrobot
 * EventBus.
 */
package com.main.disk.video.event;

import com.main.disk.video.model2.MovieItem;

import de.greenrobot.event.EventBus;

public class MovieEvent {
    public MovieItem movie;

    public static void post(final MovieItem movie) {
        MovieEvent event = new MovieEvent();
        event.movie = movie;
        EventBus.getDefault().post(event);
    }
}
