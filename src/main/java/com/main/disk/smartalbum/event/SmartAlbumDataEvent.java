/*
 * Wraps a single Photo in a public field; post builds the event around the given photo and sends
 * it through EventBusUtils.
 */
package com.main.disk.smartalbum.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.smartalbum.model.Photo;

public class SmartAlbumDataEvent {

    public Photo data;

    public SmartAlbumDataEvent(Photo data) {
        this.data = data;
    }

    public static void post(Photo photo) {
        EventBusUtils.post(new SmartAlbumDataEvent(photo));
    }

}
