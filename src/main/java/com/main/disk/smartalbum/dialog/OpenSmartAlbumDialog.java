package com.main.disk.smartalbum.dialog;

import android.content.Context;

import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.oblefen.androidclient.R;

/**
 * Asks the user to agree to the smart album's photo analysis; it is shown as soon as it is built,
 * and agreeing reports "agree" to the listener (the caller then sends the agreement).
 */
public class OpenSmartAlbumDialog {

    public interface OnOpenListener {
        void onOpen(String result);
    }

    public OpenSmartAlbumDialog(Context context, OnOpenListener listener) {
        new CustomTipDialogBuilder(context)
                .setTitle("开启智能相册")
                .setMessage("开启后将对云端照片进行智能分类")
                .setConfirmButton(context.getString(R.string.login_browser_confirm), dialog -> {
                    if (listener != null) {
                        listener.onOpen("agree");
                    }
                })
                .setCancelButton(context.getString(R.string.cancel), null)
                .show();
    }
}
