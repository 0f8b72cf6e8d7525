package com.main.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;

/**
 * The network checks of {@link NetworkUtils}, with the few text and size helpers that its callers
 * take from here.
 */
public class NetworkUtils2 extends NetworkUtils {

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Pixels to sp, for text sizes read from dimensions. */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The text of an HTML fragment without its markup. */
    public static String toPlainText(String html) {
        return html == null ? "" : Html.fromHtml(html).toString();
    }
}
