/*
 * Captures a view's drawing cache as a Bitmap, encodes a Bitmap to JPEG bytes, and writes byte
 * arrays into a temp cache directory on external storage. saveJpeg passes a fixed filename to
 * saveFile, so each call replaces the same file.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.melverel.audiolibrary.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap captureView(View view) {
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is JPEG's highest setting, and the whole compressed image is held in memory
        // before it is returned as one array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public static File saveJpeg(Context context, byte[] data) {
        return saveFile(context, "picture.jpg", data);
    }

    public static File saveFile(Context context, String filename, byte[] data) {
        BufferedOutputStream outputStream = null;
        File file = null;

        try {
            // If external storage is not mounted, the method returns null before any directory is
            // touched.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }

            File dir = StorageUtil.getCacheDirIn(context, true, "cloudapp", "temp");
            // At least 10000 bytes must be free in the target directory. Below that, the method
            // logs an error and returns null.
            if (dir.getFreeSpace() < 10000L) {
                com.common.log.Logger.e("Utils", "存储空间不够");
                return null;
            }

            // A null or empty filename falls back to the current time in milliseconds plus ".jpg",
            // for example "12345.jpg".
            if (TextUtils.isEmpty(filename)) {
                filename = System.currentTimeMillis() + ".jpg";
            }

            file = new File(dir, filename);
            // Creates any missing parent directories so that the stream can open the file.
            file.getParentFile().mkdirs();

            FileOutputStream fos = new FileOutputStream(file);
            outputStream = new BufferedOutputStream(fos);
            outputStream.write(data);

        } catch (Exception e) {
            // Exceptions are printed, not rethrown. The method then returns whatever file was
            // assigned, which is null only if the failure came before the File was created.
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and also closes the FileOutputStream it
            // wraps.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }
}
