/*
 * Decodes, scales, rotates, mirrors and saves Android bitmaps. File decoding goes through a
 * two-pass read in decodeSampledBitmap, which reads the bounds first and then decodes with a
 * power-of-two sample size from calculateInSampleSize. loadBitmap and loadOrientedBitmap build on
 * that read. loadOrientedBitmap and getImageSize also consult getExifRotation, because
 * BitmapFactory ignores EXIF orientation. The byte-array save methods decode, transform with a
 * Matrix, write a quality-100 JPEG and recycle the bitmaps they created.
 */
package com.main.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;

import com.common.log.Logger;
import com.oblefen.androidclient.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片相关操作工具类
 *
 */
public class ImageUtils4 {

    /**
     * 缩放Bitmap，失败时返回原图
     */
    public static Bitmap scaleBitmap(Bitmap bmp, float scale) {

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();

        // postScale on an identity matrix scales both axes by the same factor, so 0.5 turns a
        // 1000x800 bitmap into 500x400.
        matrix.postScale(scale, scale);
        // 得到新的图片

        Bitmap newbm = null;
        try {
            newbm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        } catch (IllegalArgumentException e) {
            Logger.e("zoom", e.toString());
            // On failure the caller gets the very same bmp object back, so it must not recycle
            // both the input and the result as if they were separate.
            newbm = bmp;
        }

        return newbm;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // A non-positive width or height in the request falls back to 480x960 bounds.
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = 480;
            reqHeight = 960;
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The loop doubles the sample size only while both halved dimensions still reach the
            // request, so the decoded image never drops below it. For example, with outHeight
            // 4000, outWidth 3000 and a 480x960 request, the halves are 2000 and 1500. Size 2
            // gives 1000 and 750, which still fit, so the loop doubles to 4. Then 500 < 960 stops
            // it, and the decode comes out about 750x1000.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 解开分辨率，根据nsampleSize读入图片
     *
     * @param pathName       图片文件路径
     * @param reqWidth       图片需要的宽
     * @param requestedWidth 图片需要的高度
     * @return 返回按比例加载的图片
     */

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int requestedWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels, which
        // calculateInSampleSize needs before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, requestedWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The same options object is reused with bounds-only mode turned off, so the sample size
        // from the first pass applies. BitmapFactory returns null if the file can't be decoded.
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static Bitmap decodeBitmap(String imagePath) {
        // Passing 0 for both sizes selects the 480x960 fallback in calculateInSampleSize.
        return decodeSampledBitmap(imagePath, 0, 0);
    }

    public static boolean saveRotatedJpeg(String fileName, byte[] data, boolean rotate) {
        File imgFile;
        Bitmap resizeBmp = null, srcBmp = null;
        // The image is turned by a fixed 270 degrees.
        int degree = 270;

        try {
            imgFile = new File(fileName);
            if (imgFile.exists()) {
                imgFile.delete();
            }

            srcBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            // A 270-degree rotation swaps width and height, so 640x480 input is written as
            // 480x640.
            resizeBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            resizeBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Only IOException becomes false; a runtime exception from decoding or createBitmap
            // propagates after the finally block runs.
            return false;
        } finally {
            // Both bitmaps are recycled whether or not writing succeeded, so the caller only ever
            // gets the success flag back.
            if (srcBmp != null) {
                srcBmp.recycle();
            }
            if (resizeBmp != null) {
                resizeBmp.recycle();
            }
        }
    }

    public static Bitmap decodeRotatedBytes(boolean rotate, byte[] data) {
        if (data == null) {
            return null;
        }
        // Returns the decoded bitmap unchanged unless rotate is set, in which case a 90-degree
        // rotated copy is returned instead.
        Bitmap resBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (!rotate) {
            return resBmp;
        }
        Matrix m = new Matrix();
        m.setRotate(90);
        return Bitmap.createBitmap(resBmp, 0, 0, resBmp.getWidth(), resBmp.getHeight(), m, true);
    }

    /**
     * 给图片镜像，并旋转组织的度数
     *
     * @param axis     1为沿着X轴为镜像
     * @param fileName 存为文件的路径
     * @param data     图片数据
     * @param angle    旋转角度
     * @return 是否成功
     */
    public static boolean saveFlippedRotatedImage(int axis, String fileName, byte[] data,
                                                  int angle) {
        File imgFile;
        Bitmap srcBmp = null;
        Bitmap resizeBmp = null;

        try {
            imgFile = new File(fileName);
            if (imgFile.exists()) {
                imgFile.delete();
            }

            srcBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 水平镜像
            Matrix m = new Matrix();
            m.setRotate(angle);
            if (axis == 1) {
                // Because postScale follows setRotate, the mirror acts on the already rotated
                // image. Any axis other than 1 gives rotation only.
                m.postScale(-1, 1); // 镜像水平翻转
            }
            resizeBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            resizeBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        } finally {
            if (srcBmp != null) {
                srcBmp.recycle();
            }
            if (resizeBmp != null) {
                resizeBmp.recycle();
            }
        }
    }

    /**
     * load image from the assigned file,the loaded bitmap will be limit to a reasonable size
     *
     * @param file
     * @return loaded bitmap would be limited to a permit size.
     */
    public static Bitmap loadBitmap(File file) {
        // The file is first sampled toward 480x960 bounds, and anything still 4096 pixels or
        // larger on a side is then redrawn at 2048x2048.
        return limitBitmapSize(decodeBitmap(file.getAbsolutePath()));
    }

    public static Bitmap limitBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        // if picture width or height reaches 4096, then resize it to 2048*2048
        if (bitmap.getWidth() >= 4096 || bitmap.getHeight() >= 4096) {
            // For example, a 5000x3000 bitmap is returned as a new 2048x2048 bitmap, and the
            // original is left for the caller to release.
            return resizeBitmap(bitmap, 2048, 2048);
        }
        return bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int newSizeX, int newSizeY) {
        Bitmap newBitmap = Bitmap.createBitmap
                (newSizeX, newSizeY, Bitmap.Config.ARGB_8888);
        float ratioX = (float) newSizeX / bitmap.getWidth();
        float ratioY = (float) newSizeY / bitmap.getHeight();
        // Scaling by the larger ratio makes the image cover the whole target while keeping its
        // aspect, and the excess is cropped at the right or bottom. For 5000x3000 into 2048x2048,
        // the ratios are 0.4096 and about 0.683. The larger one gives a 3413x2048 draw rectangle
        // anchored at the origin.
        float middleX = bitmap.getWidth() * Math.max(ratioX, ratioY);
        float middleY = bitmap.getHeight() * Math.max(ratioX, ratioY);
        RectF dst = new RectF(0, 0, middleX, middleY);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, null, dst, null);
        return newBitmap;
    }

    /**
     * load image from the assigned file,the loaded bitmap will be limit to a reasonable size
     *
     * @param file
     * @return loaded bitmap would be limited to a permit size.
     */
    public static Bitmap loadOrientedBitmap(File file) {
        // The orientation is read from the file itself, because the decoded Bitmap carries no EXIF
        // data.
        int rotate = getExifRotation(file);
        Bitmap bitmap = decodeBitmap(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // The unrotated bitmap is recycled because a nonzero rotation always yields a separate
            // copy, and only that copy is returned.
            bitmap.recycle();
            return rotatedBitmap;
        }
        return bitmap;
    }

    /**
     * get image orientation from exif information
     *
     * @param file
     * @return 0 if file is not existed or can't extract orientation information
     */
    public static int getExifRotation(File file) {
        if (file == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotation tags map to degrees; flipped, transverse, undefined and
            // normal values all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // unreadable exif is treated as no rotation
        }
        return 0;
    }

    public static int[] getImageSize(String filePath) {
        int[] imgSize = new int[2];
        // An empty or null path yields {0, 0} without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return imgSize;
        }

        int rotate = getExifRotation(new File(filePath));
        boolean rotated = rotate == 90 || rotate == 270;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The size is reported in display orientation, so a stored 4000x3000 image tagged 90 or
        // 270 degrees comes back as 3000x4000. Only bounds are decoded, so no pixel memory is
        // used.
        imgSize[0] = rotated ? options.outHeight : options.outWidth;
        imgSize[1] = rotated ? options.outWidth : options.outHeight;

        return imgSize;

    }

    /**
     * Save Bitmap To File
     */
    public static void saveBitmap(Bitmap bitmap, String filePath, String fileName) {
        OutputStream os = null;
        try {
            // The directory must already exist. Any failure here or in compress is only printed,
            // and the caller gets no signal.
            os = new FileOutputStream(new File(filePath, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    // The stream is closed in finally so the file handle is released even when
                    // compression throws.
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap loadDefaultIcon(Context context) {
        return decodeResource(context, R.mipmap.ic_launcher);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        // A null context yields null rather than an exception.
        if (context == null)
            return null;
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static Bitmap viewToBitmap(View view, int size) {

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // Measuring with EXACTLY specs and laying out at the origin gives even a detached view a
        // size×size frame before it draws, so the output is always a square ARGB_8888 bitmap.
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, size, size);

        Bitmap bitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
