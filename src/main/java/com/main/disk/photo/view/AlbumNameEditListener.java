package com.main.disk.photo.view;

/**
 * Buttons of AlbumNameEditDialog: confirm with the entered name, or cancel.
 */
public interface AlbumNameEditListener {
    void onConfirm(String name);

    void onCancel();
}
