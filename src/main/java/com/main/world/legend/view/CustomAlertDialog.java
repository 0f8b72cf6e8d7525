package com.main.world.legend.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog built from {@link AlertDialogParams}: title (unless hidden), message, a confirm
 * button that runs the confirm listener, and a cancel button unless hidden.
 */
public class CustomAlertDialog extends AlertDialog {

    CustomAlertDialog(Context context, AlertDialogParams params) {
        super(context);
        if (params.showTitle) {
            if (params.title != null) {
                setTitle(params.title);
            } else if (params.titleRes != 0) {
                setTitle(params.titleRes);
            }
        }
        setMessage(params.message);
        CharSequence confirmText = context.getString(params.buttonTextRes != 0 ? params.buttonTextRes : android.R.string.ok);
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            if (params.confirmListener != null) {
                params.confirmListener.call();
            }
        });
        if (params.showCancelButton) {
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        }
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }
}
