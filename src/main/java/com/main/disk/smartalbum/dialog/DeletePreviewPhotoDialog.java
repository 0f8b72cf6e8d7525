package com.main.disk.smartalbum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.oblefen.androidclient.R;

/**
 * Bottom sheet shown when a photo that is both in the cloud and on the device is deleted from the
 * preview: delete the cloud copy, the local copy or both. It shows itself when made.
 */
public class DeletePreviewPhotoDialog extends Dialog implements View.OnClickListener {

    private final DeletePhotoCallback callback;

    public DeletePreviewPhotoDialog(Context context, DeletePhotoCallback callback) {
        super(context, R.style.BottomDialog);
        this.callback = callback;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_preview_photo);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCancelable(true);
        findViewById(R.id.tv_delete_cloud).setOnClickListener(this);
        findViewById(R.id.tv_delete_local).setOnClickListener(this);
        findViewById(R.id.tv_delete_all).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_delete_cloud) {
            callback.onConfirm(1);
        } else if (id == R.id.tv_delete_local) {
            callback.onConfirm(2);
        } else if (id == R.id.tv_delete_all) {
            callback.onConfirm(0);
        } else {
            callback.onCancel();
        }
    }
}
