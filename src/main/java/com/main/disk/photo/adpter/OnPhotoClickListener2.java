/*
 * Single-method callback that receives the PhotoSummary of a clicked photo.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.PhotoSummary;

public interface OnPhotoClickListener2 {
    void onClick(PhotoSummary photoSummary);
}
