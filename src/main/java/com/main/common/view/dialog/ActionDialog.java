package com.main.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.oblefen.androidclient.R;

/**
 * Asks before a transfer runs over the mobile network: the message says what is about to happen
 * ({@link DialogType}); with {@link DialogButtonStyle#ALL} the user may confirm or cancel, with
 * SINGLE only confirm. The several setup names are the forms the callers use.
 */
public class ActionDialog {

    private final Context context;
    private DialogType type = DialogType.transfer;
    private DialogButtonStyle buttonStyle = DialogButtonStyle.ALL;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener dismissListener;

    public ActionDialog(Context context) {
        this.context = context;
    }

    public void setup(DialogType type, DialogButtonStyle style, DialogInterface.OnClickListener positive,
                      DialogInterface.OnClickListener negative) {
        this.type = type;
        this.buttonStyle = style;
        this.positiveListener = positive;
        this.negativeListener = negative;
    }

    public void setup(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, DialogButtonStyle.ALL, positive, negative);
    }

    public void init(DialogType type, DialogButtonStyle style, DialogInterface.OnClickListener positive,
                     DialogInterface.OnClickListener negative) {
        setup(type, style, positive, negative);
    }

    public void init(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, positive, negative);
    }

    public void configure(DialogType type, DialogButtonStyle style, DialogInterface.OnClickListener positive,
                          DialogInterface.OnClickListener negative) {
        setup(type, style, positive, negative);
    }

    public void configure(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, positive, negative);
    }

    public void setButtons(DialogType type, DialogButtonStyle style, DialogInterface.OnClickListener positive,
                           DialogInterface.OnClickListener negative) {
        setup(type, style, positive, negative);
    }

    public void setActions(DialogType type, DialogButtonStyle style, DialogInterface.OnClickListener positive,
                           DialogInterface.OnClickListener negative) {
        setup(type, style, positive, negative);
    }

    public void setAction(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, positive, negative);
    }

    public void setListener(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, positive, negative);
    }

    public void prepare(DialogType type, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        setup(type, positive, negative);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private int messageRes() {
        switch (type) {
            case download:
                return R.string.action_dialog_mobile_download;
            case music:
                return R.string.action_dialog_mobile_music;
            case upload:
                return R.string.action_dialog_mobile_upload;
            case video:
                return R.string.action_dialog_mobile_video;
            default:
                return R.string.action_dialog_mobile_transfer;
        }
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.tip)
                .setMessage(messageRes())
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, positiveListener);
        if (buttonStyle == DialogButtonStyle.ALL) {
            builder.setNegativeButton(R.string.cancel, negativeListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void showDialog() {
        show();
    }
}
