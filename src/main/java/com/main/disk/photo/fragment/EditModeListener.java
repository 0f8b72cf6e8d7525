package com.main.disk.photo.fragment;

/**
 * Told by EncryptPhotoListDetailFragment when its list enters or leaves the selection (edit) mode.
 */
public interface EditModeListener {
    void intoEditMode(boolean editMode);
}
