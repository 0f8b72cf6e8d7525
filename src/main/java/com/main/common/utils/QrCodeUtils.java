package com.main.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.oblefen.androidclient.R;

/**
 * Reads the QR code in a picture and acts on what it says: a web link is opened in the app's web
 * screen, any other text is copied to the clipboard.
 */
public class QrCodeUtils {

    /** Reads the QR code of the image file; success is false when there is none. */
    public ImageLoadResult decode(String imagePath) {
        String text = QrCodeUtils2.decodeQrFromFile(imagePath);
        return new ImageLoadResult(!TextUtils.isEmpty(text), text);
    }

    public static void processResult(Activity activity, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (URLUtil.isNetworkUrl(text)) {
            QrCodeUtils2.openLink(activity, text);
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("qrcode", text));
                ToastUtils.show(activity, R.string.copy_success);
            }
        }
    }
}
