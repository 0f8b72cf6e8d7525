/*
 * Shows a non-cancelable full-width notice after a file has been added to an archive. It offers a
 * close button and a view-log button. Both buttons dismiss the dialog and, when its context is an
 * Activity, finish that Activity. The view-log button first opens the file list for the stored
 * path.
 */
package com.main.disk.file.file.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.main.common.view.FullWidthDialog;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.oblefen.androidclient.R;

/**
 * 加入档案成功对话框
 */

public class ArchivedSuccessDialog extends FullWidthDialog {
    /**
     * Stays null with the one-argument constructor, so the view-log button then only dismisses and
     * finishes.
     */
    private String filePath;

    public ArchivedSuccessDialog(Context context) {
        super(context);
        setupView();
    }

    /**
     * @param filePath 加入档案之后档案文件的路径
     */
    public ArchivedSuccessDialog(Context context, String filePath) {
        super(context);
        this.filePath = filePath;
        setupView();
    }

    private void setupView() {
        View view = View.inflate(getContext(), R.layout.dialog_archived_successfully, null);
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
        view.findViewById(R.id.btn_check_log).setOnClickListener(this::onCheckLogClicked);
        setContentView(view);
        // The back key and outside taps are ignored, so the user must pick one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onCloseClicked(View v) {
        dismiss();

        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void onCheckLogClicked(View v) {
        if (!TextUtils.isEmpty(filePath)) {
            BridgeFileListActivity.launch(context, "1", filePath, true, "");
        }

        dismiss();

        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
