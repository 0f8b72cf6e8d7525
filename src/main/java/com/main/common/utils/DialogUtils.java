/*
 * Builds two styled dialogs over an activity: a tip dialog with one button and a confirm dialog
 * with two. The short show methods fill in null defaults and pass everything to
 * showTipDialogCustom or showConfirmDialogFull. Those inflate a layout into an AlertDialog and
 * replace its texts only where a non-empty value is given. Button clicks go through private
 * handlers that dismiss the dialog first and then call the optional listener. Any exception while
 * building is printed and swallowed, and the caller then gets neither a dialog nor a callback.
 */
package com.main.common.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

import java.util.Objects;

/**
 * "确定"与"确定/取消"对话框的统一样式
 */
public class DialogUtils {

    //region "确定"对话框
    public static void showTipDialog(Activity activity, CharSequence text, final OnOkClickListener onOKClickListener) {
        // Null title and button text keep the layout's own texts. The title view stays visible
        // with its default text, because this path reaches the custom variant with isShowTitle
        // true.
        showTipDialogTwoLines(activity, null, text, null, onOKClickListener);
    }

    public static void showTipDialogTwoLines(Activity activity,
                                             CharSequence title,
                                             CharSequence message,
                                             CharSequence ok,
                                             final OnOkClickListener onOKClickListener) {
        showTipDialogCustom(activity, true, title, message, ok, onOKClickListener);
    }

    public static void showTipDialogCustom(Activity activity,
                                           boolean isShowTitle,
                                           CharSequence title,
                                           CharSequence message,
                                           CharSequence ok,
                                           final OnOkClickListener onOKClickListener) {
        // A missing or finishing activity cannot host a window. The call then does nothing and the
        // listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            // This dialog, unlike the confirm dialog, is not made non-cancelable. The back key can
            // therefore close it without calling the listener.
            dialog.setCanceledOnTouchOutside(false);
            // Colour 0 is fully transparent, so only the inflated layout draws a background. A
            // null window makes requireNonNull throw, and the catch below absorbs that.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace content set earlier.
            dialog.show();
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_global_tips, null);
            dialog.setContentView(contentView);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            Button btnOK = contentView.findViewById(R.id.btn_ok);
            // With isShowTitle false the title is hidden even when text is passed. With true and
            // an empty title, the layout's default title text stays.
            if (isShowTitle) {
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message)) {
                tvContent.setText(message);
            }
            if (!TextUtils.isEmpty(ok)) {
                btnOK.setText(ok);
            }
            contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> onTipOkClicked(dialog, onOKClickListener, v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses before calling the listener, so the listener runs with the dialog already closed.
     * A null listener just closes the dialog.
     */
    private static void onTipOkClicked(AlertDialog dialog, final OnOkClickListener mOnOkClickListener, View v) {
        dialog.dismiss();
        if (mOnOkClickListener != null) {
            mOnOkClickListener.onClickOk();
        }
    }
    //endregion "确定"对话框

    //region "确定/取消"对话框
    public static void showConfirmDialog(Activity activity, CharSequence message, ConfirmDialogCallback callback) {
        showConfirmDialogFull(activity, null, message, null, null, callback);
    }

    public static void showConfirmDialogFull(Activity activity, CharSequence title,
                                             CharSequence message, String cancel, String confirm,
                                             ConfirmDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setCanceledOnTouchOutside(false);
            // Neither an outside touch nor the back key closes this dialog. It ends only through
            // one of its two buttons, and, when a callback is given, exactly one of its two
            // methods runs.
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_global_content, null);
            dialog.setContentView(contentView);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            Button btnCancel = contentView.findViewById(R.id.btn_cancel);
            Button btnOK = contentView.findViewById(R.id.btn_ok);
            // The title view is made visible only when a title is given. Without a title it keeps
            // whatever visibility the layout assigns.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                tvContent.setText(message);
            }
            if (!TextUtils.isEmpty(cancel)) {
                btnCancel.setText(cancel);
            }
            if (!TextUtils.isEmpty(confirm)) {
                btnOK.setText(confirm);
            }
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> onCancelClicked(dialog, callback, v));
            contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> onConfirmClicked(dialog, callback, v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onCancelClicked(AlertDialog dialog, ConfirmDialogCallback callback, View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    private static void onConfirmClicked(AlertDialog dialog, ConfirmDialogCallback callback, View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
    //endregion "确定/取消"对话框
}
