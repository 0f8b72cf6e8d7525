/*
 * Prepares a photo selection for a PhotoFileHelper; CloudPhotoPreparer keeps only the cloud items
 * and triggers the helper's dialog or tip.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;

public interface PhotoPreparer {

    void prepare(
            Context context,
            List<SmartAlbumPhotoModel> selectedItems,
            PhotoFileHelper helper
    );
}
