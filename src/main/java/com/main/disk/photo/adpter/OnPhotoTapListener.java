/*
 * Single-method callback that receives the PhotoSummary of a tapped photo.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.PhotoSummary;

public interface OnPhotoTapListener {
    void onClick(PhotoSummary photoSummary);

}
