package com.oblefen.androidclient.UI;

import android.view.View;

/**
 * "Don't send": closes the continue-send dialog and its screen without sending the file.
 */
class ContinueSendNoListener implements View.OnClickListener {
    final ContinueSendActivity activity;
    final CustomerDialog dialog;

    ContinueSendNoListener(ContinueSendActivity activity, CustomerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
