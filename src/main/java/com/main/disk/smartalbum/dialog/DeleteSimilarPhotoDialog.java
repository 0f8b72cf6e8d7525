package com.main.disk.smartalbum.dialog;

import android.content.Context;

import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.oblefen.androidclient.R;

/**
 * Asks to confirm deleting the similar photos picked on the cleanup screen; setCount shows it
 * with the number of photos, and the confirmation runs the given action.
 */
public class DeleteSimilarPhotoDialog {

    private final Context context;
    private final Runnable onConfirm;

    public DeleteSimilarPhotoDialog(Context context, Runnable onConfirm) {
        this.context = context;
        this.onConfirm = onConfirm;
    }

    public void setCount(int count) {
        new CustomTipDialogBuilder(context)
                .setTitle(context.getString(R.string.delete_photos_title) + "(" + count + ")")
                .setMessage(context.getString(R.string.confirm_delete_photo))
                .setConfirmButton(context.getString(R.string.login_browser_confirm), dialog -> onConfirm.run())
                .setCancelButton(context.getString(R.string.cancel), null)
                .show();
    }
}
