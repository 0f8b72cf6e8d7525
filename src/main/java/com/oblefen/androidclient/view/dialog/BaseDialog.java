package com.oblefen.androidclient.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog owned by a BaseDialogActivity: the positive button reports to the activity's
 * onDialogClick, while the negative button or cancelling closes the activity, which exists only to
 * show the dialog.
 */
public abstract class BaseDialog {

    protected final BaseDialogActivity activity;
    private AlertDialog dialog;

    public BaseDialog(BaseDialogActivity activity) {
        this.activity = activity;
    }

    /** Fills the builder with the dialog's title, message and buttons' texts. */
    protected abstract void build(AlertDialog.Builder builder, DialogInterface.OnClickListener positive,
                                  DialogInterface.OnClickListener negative);

    /** Builds and shows the dialog; the activity must have bound it first. */
    public void prepare() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        build(builder, (d, which) -> activity.onDialogClick(this, which), (d, which) -> activity.finish());
        builder.setOnCancelListener(d -> activity.finish());
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
