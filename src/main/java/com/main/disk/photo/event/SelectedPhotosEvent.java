/*
 * Wraps a set of SmartAlbumPhotoModel and publishes it through EventBusUtils. The constructor
 * stores the caller's set reference itself, so later changes to that set are visible through the
 * event.
 */
package com.main.disk.photo.event;

import com.main.common.utils.EventBusUtils;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.Set;

public class SelectedPhotosEvent {

    private Set<SmartAlbumPhotoModel> photos;

    public SelectedPhotosEvent(Set<SmartAlbumPhotoModel> photos) {
        this.photos = photos;
    }

    public static void post(Set<SmartAlbumPhotoModel> photos) {
        EventBusUtils.post(new SelectedPhotosEvent(photos));
    }

}
