package com.main.common.utils;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    /**
     * The value is the placeholder's fill colour, from ImageUtils.defaultScale for the avatar id.
     */
    void onSizeResolved(int imageSizeDp);

    void onBitmapReady(Bitmap bitmap);
}
