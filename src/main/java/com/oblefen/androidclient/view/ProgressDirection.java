package com.oblefen.androidclient.view;

/**
 * Which way a picture's transfer goes, for the progress shade of {@link MsgImgView}.
 */
public enum ProgressDirection {
    UPLOAD,
    DOWNLOAD
}
