/*
 * Sends a MusicSource value with a cached flag to subscribers of the default EventBus. postDefault
 * and postNetwork both funnel into post, so every event leaves through the same path.
 */
package com.main.disk.music.event;

import com.main.disk.music.presenter.MusicSource;

import de.greenrobot.event.EventBus;

public class MusicModeEvent {
    private MusicSource source;
    private boolean cached;

    public boolean isCached() {
        return cached;
    }

    public void setSource(MusicSource source) {
        this.source = source;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public MusicSource getSource() {
        return source;
    }

    public static void postNetwork(boolean cached) {
        post(MusicSource.NETWORK, cached);
    }

    /**
     * The default mode is NETWORK with cached false, reached through postNetwork.
     */
    public static void postDefault() {
        postNetwork(false);
    }

    /**
     * A null source is passed through unchanged, so receivers of getSource must allow for it.
     */
    public static void post(MusicSource source, boolean cached) {
        MusicModeEvent event = new MusicModeEvent();
        event.setSource(source);
        event.setCached(cached);
        EventBus.getDefault().post(event);
    }
}
