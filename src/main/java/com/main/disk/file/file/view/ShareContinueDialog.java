/*
 * Builds and immediately shows a yes/no alert about continuing a share. The alert holds a fixed
 * tip message and a checkbox whose label depends on type. Yes passes the checkbox state to the
 * caller's callback and then closes the alert; no only closes it. This object keeps no reference
 * to the alert it creates.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

import rx.functions.Action1;

/**
 * 文件分享继续剩余点击按钮
 */

public class ShareContinueDialog {
    /**
     * Constructing the object is enough, because the alert is shown before the constructor
     * returns.
     */
    public ShareContinueDialog(Context context, int type, Action1<Boolean> onDeleteClickListener) {
        setupDialog(context, type, onDeleteClickListener);
    }

    private void setupDialog(Context context, int type, Action1<Boolean> onDeleteClickListener) {
        final String deleteTips = context.getString(R.string.file_share_bt_tips);
        View view = LayoutInflater.from(context).inflate(R.layout.customer_dialog_share_continue, null);
        TextView textView = (TextView) view.findViewById(R.id.msg);
        final CheckBox deleteBox = (CheckBox) view.findViewById(R.id.delete_loc_box);
        textView.setText(deleteTips);
        // Type 1 selects the first label; every other value, including 0, selects the second.
        deleteBox.setText(type == 1 ? R.string.file_share_check_auto_renewal_tips : R.string.file_share_check_auto_renewal_tips1);
        new AlertDialog.Builder(context)
                .setView(view)
                .setTitle(R.string.file_share_batch_opt_continue_title)
                .setPositiveButton(R.string.file_yes, (dialog, which) -> onConfirmClicked(onDeleteClickListener, deleteBox, dialog, which))
                .setNegativeButton(R.string.file_no, (dialog, which) -> onCancelClicked(dialog, which)).show();
    }

    private static void onConfirmClicked(Action1<Boolean> onDeleteClickListener, CheckBox deleteBox, DialogInterface dialog, int which) {
        // A null callback is allowed, and the alert still closes.
        if (onDeleteClickListener != null) {
            onDeleteClickListener.call(deleteBox.isChecked());
        }
        dialog.dismiss();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
