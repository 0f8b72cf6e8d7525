/*
 * Carries a list of PhotoAlbum. Callers set the public pictures field first, and post then
 * publishes this instance on the default EventBus.
 */
package com.main.disk.photo.event;

import com.main.common.component.picture.bucket.PhotoAlbum;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class PhotoListEvent {

    public ArrayList<PhotoAlbum> pictures;

    public void post() {
        EventBus.getDefault().post(this);
    }

}
