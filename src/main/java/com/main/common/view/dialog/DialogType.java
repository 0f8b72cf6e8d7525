package com.main.common.view.dialog;

/**
 * What a mobile-network prompt is about: the dialog words its message for this kind of transfer.
 */
public enum DialogType {
    download,
    music,
    transfer,
    upload,
    video
}
