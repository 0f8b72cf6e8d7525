/*
 * Positive button of the text dialog: it copies the scanned text to the clipboard, shows a
 * "copied" toast and finishes the activity.
 */
package com.main.common.component.zbar.result;

import android.content.DialogInterface;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

class CopyTextListener implements DialogInterface.OnClickListener {
    final TextResultHandler handler;
    final String text;

    CopyTextListener(TextResultHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.copyToClipboard(text, handler.getActivity());
        ToastUtils.showResource(handler.getActivity(), R.string.copy_succ,
                1);
        handler.getActivity().finish();
    }

}
