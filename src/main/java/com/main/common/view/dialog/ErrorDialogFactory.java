/*
 * Turns a server error code into a dialog for an activity, without showing it. Codes 11016 and
 * 190023 give a bind-phone dialog; its button and dismiss listeners share this factory's
 * shouldFinish flag. Codes 190022 and 190037–190040 give an UpgradeVipDialog. Any other code
 * returns null, which callers must handle.
 */
package com.main.common.view.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.main.common.view.UpgradeVipDialog;
import com.oblefen.androidclient.R;

public class ErrorDialogFactory {

    /**
     * Each createErrorDialog call overwrites this field, so a later call also changes what an
     * earlier bind-phone dialog does when dismissed.
     */
    boolean shouldFinish = false;

    public AlertDialog createErrorDialog(Activity activity, int errorCode, String errorMsg, boolean isLocked, boolean shouldFinish) {
        this.shouldFinish = shouldFinish;
        switch (errorCode) {
            case 11016:
            case 190023:
                final AlertDialog alertDialog = newBuilder(activity)
                        .setMessage(errorMsg)
                        .setPositiveButton(R.string.bind_phone_title, new BindPhoneClickListener(this, activity))
                        .setNegativeButton(R.string.dont_want_to_bind_phone, null)
                        .create();
                alertDialog.setOnDismissListener(new BindPhoneDismissListener(this, activity));

                return alertDialog;
            case 190022:
            case 190037:
            case 190038:
            case 190039:
            case 190040:
                UpgradeVipDialog dialog = new UpgradeVipDialog(activity, 4 , this.shouldFinish, errorMsg);
                return dialog;
            default:
        }
        return null;
    }

    public AlertDialog createDefaultErrorDialog(Activity activity, int errorCode, String errorMsg) {
        // Passes shouldFinish false, so dismissing a bind-phone dialog made here never finishes
        // the activity.
        return createErrorDialog(activity, errorCode, errorMsg, false, false);
    }

    private AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

}
