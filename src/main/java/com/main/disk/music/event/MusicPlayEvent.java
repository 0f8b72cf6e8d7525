/*
 * Sends a path and a playing flag on the default EventBus, built through three helpers that fill
 * different fields. A receiver must allow for a missing path or a false flag, depending on which
 * helper posted the event.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicPlayEvent {
    private String path;
    private boolean playing;

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getPath() {
        return path;
    }

    /**
     * Always reports playing as false alongside the path.
     */
    public static void postPath(String path) {
        post(path, false);
    }

    public static void post(String path, boolean playing) {
        MusicPlayEvent event = new MusicPlayEvent();
        event.setPath(path);
        event.setPlaying(playing);
        EventBus.getDefault().post(event);
    }

    /**
     * Leaves path null, so a receiver that reads getPath from this event gets null.
     */
    public static void postPlaying(boolean playing) {
        MusicPlayEvent event = new MusicPlayEvent();
        event.setPlaying(playing);
        EventBus.getDefault().post(event);
    }
}
