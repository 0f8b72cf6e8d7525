/*
 * Holds an album's name, id and path in public fields. The static post builds the event and hands
 * it to EventBusUtils in one call. The no-argument constructor leaves all three fields null.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;

public class AlbumChangeEvent {
    public String albumName;
    public String albumId;
    public String albumPath;

    public AlbumChangeEvent() {
    }

    public AlbumChangeEvent(String albumName, String albumId, String albumPath) {
        this.albumName = albumName;
        this.albumId = albumId;
        this.albumPath = albumPath;
    }

    public static void post(String albumName, String albumId, String albumPath) {
        EventBusUtils.post(new AlbumChangeEvent(albumName, albumId, albumPath));
    }
}
