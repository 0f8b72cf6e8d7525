package com.main.disk.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.main.disk.photo.view.FloatPhotoWindowDialog;
import com.main.disk.smartalbum.fragment.PhotoDownloadFragmentDialog;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.oblefen.androidclient.R;

/**
 * Floating window over other apps that shows a running photo download (or one waiting for
 * Wi-Fi); a tap opens the download progress dialog. Needs the overlay permission, which
 * checkOverlayPermission asks for.
 */
public class PhotoDownloadFloatWindowUtils {

    /** Request code of the overlay permission screen; onActivityResult matches it. */
    private static final int REQUEST_OVERLAY = 273;

    private Context context;
    private WindowManager windowManager;
    private View floatView;
    private boolean downloadStarted;
    private boolean waitingWifi;

    private static final class InstanceHolder {
        static final PhotoDownloadFloatWindowUtils instance = new PhotoDownloadFloatWindowUtils();
    }

    public static PhotoDownloadFloatWindowUtils getInstance() {
        return InstanceHolder.instance;
    }

    PhotoDownloadFloatWindowUtils() {
    }

    /**
     * True when the window may be shown. Otherwise a dialog offers to open the permission screen
     * (the context must then be an Activity) and false is returned.
     */
    public boolean checkOverlayPermission(Context context) {
        if (hasOverlayPermission(context)) {
            return true;
        }
        new FloatPhotoWindowDialog(context, () -> requestOverlayPermission(context));
        return false;
    }

    private void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY);
        }
    }

    /** Shows the window once the permission screen returns with the permission granted. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY && hasOverlayPermission(activity)) {
            show(activity);
        }
    }

    /** The screen now in front, used to open the progress dialog on a tap. */
    public void updateContext(Activity activity) {
        this.context = activity;
    }

    public void waitForWifi(Activity activity) {
        waitingWifi = true;
        show(activity);
    }

    public void startDownload(Activity activity) {
        downloadStarted = true;
        waitingWifi = false;
        show(activity);
    }

    public boolean isDownloadStarted() {
        return downloadStarted;
    }

    /**
     * Adds the window at its saved place, or updates its text when it is already shown. Without
     * the overlay permission nothing is shown.
     */
    public void show(Context context) {
        this.context = context;
        if (!hasOverlayPermission(context)) {
            return;
        }
        if (floatView == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            floatView = LayoutInflater.from(context).inflate(R.layout.layout_photo_download_float_window, null);
            floatView.setOnClickListener(v -> openProgressDialog());

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Point point = SmartAlbumPrefs.getFloatWindowPoint();
            layoutParams.x = point.x;
            layoutParams.y = point.y;
            windowManager.addView(floatView, layoutParams);
        }
        TextView title = floatView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(waitingWifi ? R.string.photo_download_float_title_wait : R.string.download_photo_dialog_title);
        }
    }

    private void openProgressDialog() {
        if (context instanceof FragmentActivity) {
            PhotoDownloadFragmentDialog.newInstance(0, null)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), PhotoDownloadFragmentDialog.TAG);
        }
    }

    private static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
