package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

/**
 * Posted after the sort order of an album's list changed (1 or -1).
 */
public class MusicAlbumOrderHelper {

    private String albumId;
    private int order;

    public String getAlbumId() {
        return albumId;
    }

    public int getOrder() {
        return order;
    }

    public static void post(String albumId, int order) {
        MusicAlbumOrderHelper event = new MusicAlbumOrderHelper();
        event.albumId = albumId;
        event.order = order;
        EventBus.getDefault().post(event);
    }
}
