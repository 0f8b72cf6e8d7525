package com.main.disk.home.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * Shows changed terms (whose links stay clickable) as soon as it is built. Neither answer closes
 * it: the caller dismisses it once the terms are accepted.
 */
public class AgreementChangeDialog {
    private final AlertDialog dialog;

    public AgreementChangeDialog(Context context, String title, CharSequence content, AgreementChangeCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> callback.onAgree());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> callback.onDisagree());
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
