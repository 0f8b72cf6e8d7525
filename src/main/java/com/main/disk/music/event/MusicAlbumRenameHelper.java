package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

/**
 * Posted after an album was renamed on the server, so every list showing the album updates its
 * name.
 */
public class MusicAlbumRenameHelper {

    private String albumId;
    private String newName;

    public String getAlbumId() {
        return albumId;
    }

    public String getNewName() {
        return newName;
    }

    public static void post(String albumId, String newName) {
        MusicAlbumRenameHelper event = new MusicAlbumRenameHelper();
        event.albumId = albumId;
        event.newName = newName;
        EventBus.getDefault().post(event);
    }
}
