package com.main.world.legend.view;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/**
 * A two-button dialog asking to confirm an action: an optional title, a message and the confirm
 * button's text (OK when none is given). Only a confirm reaches the listener; cancel just closes.
 */
public class ConfirmDialog {

    /** Runs when the user presses the confirm button. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final AlertDialog dialog;

    private ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private Context context;
        private int titleRes;
        private int messageRes;
        private int confirmTextRes;
        private OnConfirmListener confirmListener;

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        /** The screen the dialog shows over; needed before build(). */
        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContext(Context context) {
            return with(context);
        }

        public Builder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setMessage(@StringRes int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        /** Same as setMessage. */
        public Builder setContent(@StringRes int messageRes) {
            return setMessage(messageRes);
        }

        public Builder setPositiveText(@StringRes int textRes) {
            this.confirmTextRes = textRes;
            return this;
        }

        /** Same as setPositiveText. */
        public Builder setConfirmText(@StringRes int textRes) {
            return setPositiveText(textRes);
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            if (messageRes != 0) {
                builder.setMessage(messageRes);
            }
            builder.setPositiveButton(confirmTextRes != 0 ? confirmTextRes : android.R.string.ok, (d, which) -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            return new ConfirmDialog(builder.create());
        }
    }
}
