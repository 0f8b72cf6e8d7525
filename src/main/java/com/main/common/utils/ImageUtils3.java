package com.main.common.utils;

import android.graphics.Bitmap;

import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are uploaded: a JPEG copy in the app's cache folder, decoded at the
 * largest power-of-two sample size that keeps both sides at least 1280 pixels.
 */
public class ImageUtils3 {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** GIFs keep their frames only as they are, so they are sent uncompressed. */
    public static boolean shouldSkipCompress(File file) {
        return file == null || !file.exists() || AppUtils.isGifFile(file);
    }

    /** Path of the compressed copy of the picture, or null when it can't be decoded or written. */
    public static String compress(String path) {
        Bitmap bitmap = ImageUtils4.decodeSampledBitmap(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        File out = new File(DiskApplication.getInstance().getCacheDirPath(),
                "upload_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                return null;
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // written or not, the stream is done
                }
            }
        }
    }

    /** Deletes the file at the path; a null or missing path is skipped. */
    public static void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
