package com.main.disk.photo.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.DiskApplication;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Loads a picture and blurs it, for blurred backgrounds. Blocks, so it runs off the main thread.
 */
public class BitmapBlurUtils {

    /** Side the picture is scaled down to before blurring; a background needs no more. */
    private static final int SIZE = 200;

    /** The blurred bitmap, or null when the picture could not be loaded. */
    public static Bitmap loadBlurredBitmapFromUrl(String url, int radius) {
        try {
            Bitmap source = Glide.with(DiskApplication.getInstance()).asBitmap().load(url).submit(SIZE, SIZE).get();
            return FastBlur.blur(source, radius, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
