package com.oblefen.androidclient.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.oblefen.androidclient.R;

/**
 * Asks whether to exit the app.
 */
public class ExitDialog extends BaseDialog {

    public ExitDialog(BaseDialogActivity activity) {
        super(activity);
    }

    @Override
    protected void build(AlertDialog.Builder builder, DialogInterface.OnClickListener positive,
                         DialogInterface.OnClickListener negative) {
        builder.setTitle(R.string.exit)
                .setPositiveButton(R.string.ok, positive)
                .setNegativeButton(R.string.cancel, negative);
    }
}
