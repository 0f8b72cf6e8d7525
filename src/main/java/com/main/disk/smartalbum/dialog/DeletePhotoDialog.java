package com.main.disk.smartalbum.dialog;

import android.app.Dialog;
import android.content.Context;

import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.oblefen.androidclient.R;

/**
 * Asks to confirm deleting the selected photos; the confirmation reports the dialog's delete mode
 * (an AlbumActionType code) to the listener.
 */
public class DeletePhotoDialog {

    private final Context context;
    private final int type;
    private final int count;
    private DeletePhotoCallback listener;
    private Dialog dialog;

    public DeletePhotoDialog(Context context, int type, int count) {
        this.context = context;
        this.type = type;
        this.count = count;
    }

    public void setListener(DeletePhotoCallback listener) {
        this.listener = listener;
    }

    /** Whether the dialog last shown by show() is still on screen. */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        String message = type == AlbumActionType.SWITCH_LOCAL.getCode()
                ? context.getString(R.string.confirm_delete_photo_local)
                : context.getString(R.string.confirm_delete_photo);
        dialog = new CustomTipDialogBuilder(context)
                .setTitle(context.getString(R.string.delete_photos_title) + "(" + count + ")")
                .setMessage(message)
                .setConfirmButton(context.getString(R.string.login_browser_confirm), dialog -> {
                    if (listener != null) {
                        listener.onConfirm(type);
                    }
                })
                .setCancelButton(context.getString(R.string.cancel), dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
