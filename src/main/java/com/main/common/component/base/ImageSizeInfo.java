package com.main.common.component.base;

/**
 * A cached image's size, whether it is a GIF, and the cached file's path.
 */
public class ImageSizeInfo {
    public final int width;
    public final int height;
    public final boolean isGif;
    public String filePath;

    public ImageSizeInfo(int width, int height, boolean isGif) {
        this.width = width;
        this.height = height;
        this.isGif = isGif;
    }
}
