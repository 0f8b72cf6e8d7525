package com.main.common.utils;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    /**
     * The value comes from ImageScale.sizeFor for the avatar id.
     */
    void onSizeResolved(int imageSizeDp);

    void onBitmapReady(Bitmap bitmap);
}
