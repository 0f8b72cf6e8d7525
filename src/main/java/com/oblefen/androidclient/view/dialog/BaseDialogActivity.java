package com.oblefen.androidclient.view.dialog;

import android.app.Activity;

/**
 * An activity that only hosts one BaseDialog: showDialog binds it, and the dialog's positive
 * button comes back through onDialogClick.
 */
public abstract class BaseDialogActivity extends Activity {

    private BaseDialog dialog;

    protected abstract void showDialog();

    public abstract void onDialogClick(BaseDialog dialog, int which);

    protected void bindDialog(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
