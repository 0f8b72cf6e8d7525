/*
 * Builds and immediately shows a confirm/cancel alert asking the user to bind a phone. The object
 * keeps no state and only wires the two buttons: confirming launches the bind-mobile flow through
 * a builder aimed at the transition activity, and cancelling dismisses.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.oblefen.androidclient.R;

public class BindPhoneDialog {

    public BindPhoneDialog(Context context) {
        // An empty message makes the full constructor fall back to the default hint.
        this(context, "");
    }

    public BindPhoneDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.safe_bind_phone_hint) : message)
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> onPositiveClicked(context, dialog, which))
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> onNegativeClicked(dialog, which))
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * AlertDialog closes itself after a button click, so no explicit dismiss is needed before
     * launching.
     */
    private void onPositiveClicked(Context context, DialogInterface dialog, int which) {
        startBindMobileActivity(context);
    }

    private static void onNegativeClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void startBindMobileActivity(Context context) {
        new BindMobileNextBuilder(context).setTargetClass(BindMobileTransitionActivity.class).launch();
    }

}
