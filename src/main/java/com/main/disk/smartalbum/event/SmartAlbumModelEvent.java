/*
 * Wraps a PhotoPage behind a getter. The constructor is private, so the static post is the only
 * way to create and send one, and the model never changes after creation.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.smartalbum.model.PhotoPage;

public class SmartAlbumModelEvent {
    private PhotoPage model;

    public PhotoPage getModel() {
        return model;
    }

    private SmartAlbumModelEvent(PhotoPage model) {
        this.model = model;
    }

    public static void post(PhotoPage photoPage) {
        EventBusUtils.post(new SmartAlbumModelEvent(photoPage));
    }
}
