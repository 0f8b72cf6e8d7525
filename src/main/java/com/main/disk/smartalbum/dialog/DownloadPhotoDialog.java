/*
 * Asks the user before downloading a photo, showing its formatted size, and lets either button
 * change the global mobile-data load setting before forwarding to the caller's listener.
 * createDialog must run first: until then show and dismiss do nothing because the dialog is null.
 * createDialog also registers the instance with the event bus, and the dialog's dismiss listener
 * unregisters it. While it is registered, a FlagEvent that arrives while Wi-Fi is connected runs
 * the callback and closes the dialog, and closing it triggers that unregistering.
 */
package com.main.disk.smartalbum.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.network.SettingUtil;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;

/**
 * 下载图片时提示框
 */
public class DownloadPhotoDialog {
    private AlertDialog dialog;
    /**
     * Created in the constructor and reused by createDialog, so calling createDialog again
     * reconfigures the same builder and replaces the dialog field.
     */
    private AlertDialog.Builder builder;
    private long fileSize;
    private DialogInterface.OnDismissListener dismissListener;
    private Context context;
    /**
     * Read only when an event arrives, so it may be set before or after createDialog.
     */
    private rx.functions.Action0 callback;

    public DownloadPhotoDialog(Context context, long fileSize) {
        builder = new AlertDialog.Builder(context);
        this.context = context;
        this.fileSize = fileSize;
    }

    public AlertDialog createDialog(final DialogInterface.OnClickListener negativeClick, final DialogInterface.OnClickListener positiveClick) {
        // Registration happens here rather than in the constructor, so events are received only
        // once a dialog exists to close; onDismiss undoes it.
        EventBusUtils.registerIfAbsent(this);
        dialog = builder.setMessage(context.getString(R.string.download_photo_dialog_title, FileUtils.formatByteSize(fileSize)))
                .setNegativeButton(R.string.update_dialog_notyYes, (dialog, which) -> onNegativeClick(negativeClick, dialog, which))
                .setPositiveButton(R.string.download_photo_dialog_ok, (dialog, which) -> onPositiveClick(positiveClick, dialog, which))
                .create();
        // Every way of closing goes through this listener, including button taps, back, outside
        // touch and dismiss(), so each path unregisters from the event bus.
        dialog.setOnDismissListener(dismissedDialog -> {
            DownloadPhotoDialog.this.onDismiss(dismissedDialog);
        });
        // Cancelling by back or outside touch runs neither button handler, so the mobile-data
        // setting is left unchanged and only onDismiss runs.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private static void onNegativeClick(DialogInterface.OnClickListener negativeClick, DialogInterface dialog, int which) {
        // Mobile-data downloads are switched off before the caller's listener runs, so that
        // listener already sees it.
        SettingUtil.getInstance().setNet3gLoadEnabled(false);
        if (negativeClick != null) {
            negativeClick.onClick(dialog, which);
        }
    }

    private static void onPositiveClick(DialogInterface.OnClickListener positiveClick, DialogInterface dialog, int which) {
        // Mobile-data downloads are switched on before the caller's listener runs, even when
        // positiveClick is null.
        SettingUtil.getInstance().setNet3gLoadEnabled(true);
        if (positiveClick != null) {
            positiveClick.onClick(dialog, which);
        }
    }

    private void onDismiss(final DialogInterface dialog) {
        EventBusUtils.unregisterIfRegistered(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void show() {
        // Guards against calls before createDialog and against showing an already visible dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    // Once the network condition is met, run the callback and close the prompt
    public void onEventMainThread(FlagEvent flag) {
        // The event's contents are not inspected; any non-null event counts, and without Wi-Fi
        // nothing happens and the prompt stays open.
        if (flag != null) {
            if (NetworkUtils.isWifiConnected()) {
                if (callback != null) {
                    callback.call();
                }
                // Dismissing fires onDismiss, which unregisters this instance, so later events are
                // ignored.
                dismiss();
            }
        }
    }

    public void setCallback(rx.functions.Action0 callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
