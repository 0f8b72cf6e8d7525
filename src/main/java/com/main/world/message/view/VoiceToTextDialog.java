package com.main.world.message.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the one-button dialog that introduces voice-to-text: a title, an explanation and a
 * confirm button whose listener runs after the dialog closes.
 */
public class VoiceToTextDialog {

    /** Called when the confirm button is pressed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private String title;
    private String content;
    private String confirmText;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private OnConfirmListener confirmListener;

    public VoiceToTextDialog(Context context) {
        this.context = context;
    }

    public VoiceToTextDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public VoiceToTextDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public VoiceToTextDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public VoiceToTextDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public VoiceToTextDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public VoiceToTextDialog setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public AlertDialog build() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
