package com.oblefen.androidclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Click throttling and view helpers: dp sizes, colours, layout listeners, clipboard, raw text and
 * url and gif checks.
 */
public class ClickUtils {

    private static long lastClickTime;

    // clicks

    /**
     * True when the previous click was less than interval ms ago; a click that is let through
     * starts a new interval.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastClick(interval);
    }

    /**
     * True when at least interval ms have passed since the last click that was let through.
     */
    public static boolean checkClickInterval(long interval) {
        return !isFastClick(interval);
    }

    // sizes

    public static int dp2px(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return NetworkUtils3.dp2px(context, dp);
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getScreenRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * The colour with its red, green and blue scaled by factor, alpha kept; 0.7 darkens it.
     */
    public static int adjustColor(int color, float factor) {
        int r = Math.min(255, Math.round(Color.red(color) * factor));
        int g = Math.min(255, Math.round(Color.green(color) * factor));
        int b = Math.min(255, Math.round(Color.blue(color) * factor));
        return Color.argb(Color.alpha(color), r, g, b);
    }

    // views

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeGlobalLayoutListener(view, listener);
    }

    /**
     * Takes the focus off the view and hides the soft keyboard it had.
     */
    public static void clearFocus(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // text

    public static void copyToClipboard(String text, Context context) {
        NetworkUtils3.copyToClipboard(text, context);
    }

    public static void copyText(String text, Context context) {
        NetworkUtils3.copyToClipboard(text, context);
    }

    /**
     * The raw resource read as UTF-8 text; "" when it can't be read.
     */
    public static String readRawResource(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String readRawText(Context context, int rawId) {
        return readRawResource(context, rawId);
    }

    // urls and gifs

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }

    public static boolean isNetworkUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    /**
     * True when the url's path, before any query, ends in .gif.
     */
    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    public static boolean isGifUrl(String url) {
        return isGif(url);
    }

    /**
     * True when the file starts with the GIF signature "GIF8".
     */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isGifFile(File file) {
        return isGif(file);
    }
}
