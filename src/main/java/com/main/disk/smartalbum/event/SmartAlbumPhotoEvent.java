/*
 * Exposes a PhotoPage through a public field named photo; post wraps the given page and sends it
 * through EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.smartalbum.model.PhotoPage;

public class SmartAlbumPhotoEvent {

    public PhotoPage photo;

    public SmartAlbumPhotoEvent(PhotoPage photo) {
        this.photo = photo;
    }

    public static void post(PhotoPage photo) {
        EventBusUtils.post(new SmartAlbumPhotoEvent(photo));
    }

}
