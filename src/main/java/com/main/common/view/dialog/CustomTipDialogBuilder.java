/*
 * Stores settings for a CustomTipDialog and applies them all in show(), which creates, configures
 * and shows the dialog in one call. An empty title or message hides its view. An empty cancel text
 * hides the cancel button, while an empty confirm text keeps the confirm button with the text from
 * its layout. Every boolean option starts as false, so by default the dialog cannot be cancelled
 * by back or by an outside touch, and the message is neither centred nor resized.
 */
package com.main.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

public class CustomTipDialogBuilder {

    Context context;

    String title;
    String message;
    String confirmText;
    String cancelText;

    boolean canceledOnTouchOutside;

    CustomTipClickListener confirmListener;
    CustomTipClickListener cancelListener;

    boolean centerMessage;
    // 是否按屏幕高度设置内容区域高度
    boolean adjustHeight;

    boolean cancelable;

    public CustomTipDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomTipDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomTipDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomTipDialogBuilder setCenterMessage(boolean center) {
        this.centerMessage = center;
        return this;
    }

    public CustomTipDialogBuilder setAdjustHeight(boolean adjustHeight) {
        this.adjustHeight = adjustHeight;
        return this;
    }

    public CustomTipDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    public CustomTipDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * A null listener keeps the default behaviour, where the button only dismisses the dialog.
     */
    public CustomTipDialogBuilder setConfirmButton(String text, CustomTipClickListener listener) {
        this.confirmText = text;
        this.confirmListener = listener;
        return this;
    }

    /**
     * Without a non-empty text here, show() hides the cancel button entirely, whatever the
     * listener.
     */
    public CustomTipDialogBuilder setCancelButton(String text, CustomTipClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    /**
     * Each call builds a new dialog from the current settings, so one builder can produce several
     * dialogs.
     */
    public Dialog show() {
        CustomTipDialog dialog = new CustomTipDialog(context);

        if (!TextUtils.isEmpty(title)) {
            dialog.tvTitle.setText(title);
        } else {
            dialog.tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.tvMessage.setText(message);
            // Only applies when there is a message to show, because the whole block is skipped for
            // an empty message.
            if (adjustHeight) {
                // Height is the screen height minus the status bar height minus the value b_2.a
                // returns for 160; for example, 2000 - 60 - 480 leaves 1460 for the scroll area.
                dialog.nestedScrollView.getLayoutParams().height = com.main.common.utils.CommonUtils.getScreenHeight(context)
                        - cn.dreamtobe.kpswitch.util.StatusBarHeightUtil.getStatusBarHeight(context)
                        - androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 160.0F);
            }
            if (centerMessage) {
                dialog.tvMessage.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            dialog.tvMessage.setVisibility(View.GONE);
        }

        // The dialog was created with default flags, so both are set explicitly to match the
        // builder.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (!TextUtils.isEmpty(confirmText)) {
            dialog.buttonConfirm.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            dialog.buttonCancel.setText(cancelText);
            dialog.buttonCancel.setVisibility(View.VISIBLE);
        } else {
            dialog.buttonCancel.setVisibility(View.GONE);
        }

        // Listeners are copied at this point, so setter calls made after show() do not reach this
        // dialog.
        dialog.confirmListener = confirmListener;
        dialog.cancelListener = cancelListener;

        dialog.show();
        return dialog;
    }
}
