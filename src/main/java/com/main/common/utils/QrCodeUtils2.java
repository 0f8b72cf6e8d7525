/*
 * Encodes text into a barcode bitmap with the surrounding margin trimmed, decodes a QR code from
 * an image file, and opens a link through WebViewUtils. Encoding picks UTF-8 only when the text
 * needs it and renders the ZXing BitMatrix. The matrix is cropped to its black bounds, and each
 * module then becomes an opaque black or white ARGB pixel.
 */
package com.main.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils2 {
    /**
     * 生成二维码
     *
     * @return 二维码Bitmap
     */
    public static Bitmap encodeToBitmap(String contents, BarcodeFormat format,
                                        int img_width, int img_height) throws WriterException {
        // Hints stay null when every character fits in one byte, which leaves ZXing to use its
        // default character set.
        Map<EncodeHintType, String> hints = null;
        String encoding = detectCharset(contents);
        if (encoding != null) {
            hints = new HashMap<EncodeHintType, String>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter encoder = new MultiFormatWriter();
        BitMatrix matrix = encoder.encode(
                contents, format, img_width, img_height, hints);
        // 去除多余空白部分
        matrix = trimMatrix(matrix);
        // After trimming, the width and height may be smaller than the requested img_width and
        // img_height.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // -16777216 is 0xFF000000, opaque black, and -1 is 0xFFFFFFFF, opaque white.
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(
                pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 去除二维码多余空白区域
     */
    private static BitMatrix trimMatrix(BitMatrix matrix) {
        // rec holds the left, top, width and height of the set bits. The copy spans width+1 by
        // height+1 modules from that corner, so a box of size 200 gives a result of 201 by 201.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear(); // 全部重置为白色

        // 重新填充有效（黑色）部分
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(rec[0] + i, rec[1] + j)) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * Returns "UTF-8" as soon as any character exceeds 0xFF, for example a Chinese character, and
     * returns null when every character is within Latin-1.
     */
    private static String detectCharset(CharSequence contents) {
        String encoding = null;
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        return encoding;
    }

    public static String decodeQrFromFile(String picpath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picpath, new BitmapFactory.Options());
        // The bitmap is null when the file cannot be read or decoded as an image.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are read as ARGB ints, which is the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        try {
            //新建一个RGBLuminanceSource对象
            RGBLuminanceSource r = new RGBLuminanceSource(width, height, pixels);
            //将图片转换成二进制图片
            BinaryBitmap binaryBitmap =
                    new BinaryBitmap(new HybridBinarizer(r));
            QRCodeReader qrCodeReader = new QRCodeReader();
            return qrCodeReader.decode(binaryBitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开链接
     */
    public static void openLink(Activity activity, String link) {
        // A null or empty link is ignored.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        WebViewUtils.openUrl(activity, link);
    }
}
