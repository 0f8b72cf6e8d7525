package com.oblefen.androidclient.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs with one line of text input: a title, the input's starting text and hint, and
 * buttons; the positive button hands the entered text to its {@link CallBack}.
 */
public class DialogHelper {

    /** Receives the entered text when its button is pressed. */
    public interface CallBack {
        void ok(DialogInterface dialog, String result);
    }

    /**
     * Lets the dialog's window take the soft keyboard for its input, which is shown with the
     * dialog.
     */
    public static void applyWindowStyle(AlertDialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private Integer titleColor;
        private String text;
        private CharSequence hint;
        private boolean inputMode;
        private boolean selectAll;
        private boolean showKeyboard = true;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int negativeText;
        private CallBack negativeCallBack;
        private int positiveText;
        private CallBack positiveCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /** The text the input starts with. */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** The same as {@link #setText(String)}. */
        public Builder setMessage(String message) {
            return setText(message);
        }

        public Builder setHint(int hintId) {
            this.hint = context.getString(hintId);
            return this;
        }

        public Builder setInputHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /** Input of a code: one line of letters and digits with no suggestions. */
        public Builder setInputMode(boolean inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public Builder setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
            return this;
        }

        public Builder setShowKeyboard(boolean showKeyboard) {
            this.showKeyboard = showKeyboard;
            return this;
        }

        public Builder setAutoShowKeyboard(boolean showKeyboard) {
            return setShowKeyboard(showKeyboard);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setNegativeButton(int textId, CallBack callBack) {
            this.negativeText = textId;
            this.negativeCallBack = callBack;
            return this;
        }

        public Builder setPositiveButton(int textId, CallBack callBack) {
            this.positiveText = textId;
            this.positiveCallBack = callBack;
            return this;
        }

        public AlertDialog create() {
            final EditText input = new EditText(context);
            input.setSingleLine(true);
            if (inputMode) {
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
            if (hint != null) {
                input.setHint(hint);
            }
            if (!TextUtils.isEmpty(text)) {
                input.setText(text);
                if (selectAll) {
                    input.selectAll();
                } else {
                    input.setSelection(text.length());
                }
            }
            FrameLayout container = new FrameLayout(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            container.setPadding(padding, padding / 2, padding, 0);
            container.addView(input);

            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(container);
            if (title != null) {
                if (titleColor != null) {
                    TextView titleView = new TextView(context);
                    titleView.setText(title);
                    titleView.setTextColor(titleColor);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    titleView.setPadding(padding, padding, padding, 0);
                    builder.setCustomTitle(titleView);
                } else {
                    builder.setTitle(title);
                }
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, (dialog, which) -> {
                    if (negativeCallBack != null) {
                        negativeCallBack.ok(dialog, input.getText().toString());
                    }
                });
            }
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, (dialog, which) -> {
                    if (positiveCallBack != null) {
                        positiveCallBack.ok(dialog, input.getText().toString());
                    }
                });
            }
            builder.setCancelable(cancelable);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (showKeyboard) {
                applyWindowStyle(dialog);
            }
            return dialog;
        }

        /** The same as {@link #create()}. */
        public AlertDialog build() {
            return create();
        }
    }
}
