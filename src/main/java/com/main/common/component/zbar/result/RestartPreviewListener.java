/*
 * Negative button of the text dialog: it resumes scanning when the host is a CaptureActivity, and
 * otherwise only lets the dialog close.
 */
package com.main.common.component.zbar.result;

import android.content.DialogInterface;

import com.main.common.component.zbar.CaptureActivity;

class RestartPreviewListener implements DialogInterface.OnClickListener {
    final TextResultHandler resultHandler;

    RestartPreviewListener(TextResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (resultHandler.getActivity() instanceof CaptureActivity) {
            ((CaptureActivity) resultHandler.getActivity()).restartPreview();
        }
    }
}
