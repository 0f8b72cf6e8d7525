/*
 * Starts backup of the local photos in a selection and reports the start to an
 * UploadStartListener.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.smartalbum.action.UploadStartListener;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;

public interface UploadContract {
    void uploadLocalPhotos(Context context, List<SmartAlbumPhotoModel> selectedItems);

    void setCompleteListener(UploadStartListener listener);
}
