/*
 * Shows the scanned text in a dialog. Copy (CopyTextListener) copies it and closes the scanner,
 * and cancel (RestartPreviewListener) resumes scanning.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

/**
 * 普通文本
 *
 * 二维码扫描
 */
public final class TextResultHandler extends ResultHandler {

    public TextResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        String result = getResult();
        // Empty text shows no dialog.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        new AlertDialog.Builder(getActivity())
            .setMessage(result)
            .setPositiveButton(R.string.copy, new CopyTextListener(this, result))
            .setNegativeButton(R.string.cancel, new RestartPreviewListener(this))
            .show();
    }

}
