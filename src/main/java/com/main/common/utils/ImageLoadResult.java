package com.main.common.utils;

/**
 * What reading a QR code from an image gave: whether one was found, and its text.
 */
public class ImageLoadResult {
    public final boolean success;
    public final String text;

    public ImageLoadResult(boolean success, String text) {
        this.success = success;
        this.text = text;
    }
}
