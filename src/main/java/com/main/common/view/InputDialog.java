package com.main.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.KeyListener;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with one text field; its buttons hand the entered text to their listeners.
 */
public class InputDialog {

    /** Told which dialog's button was pressed and the text entered. */
    public interface OnTextListener {
        void onClick(DialogInterface dialog, String text);
    }

    private final Context context;
    private final EditText editText;
    private String title;
    private boolean cancelable = true;
    private int positiveText;
    private OnTextListener positiveListener;
    private int negativeText;
    private OnTextListener negativeListener;

    public InputDialog(Context context) {
        this.context = context;
        editText = new EditText(context);
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public InputDialog setMultiLine(boolean multiLine) {
        editText.setSingleLine(!multiLine);
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** A null listener leaves any text allowed. */
    public InputDialog setKeyListener(KeyListener keyListener) {
        if (keyListener != null) {
            editText.setKeyListener(keyListener);
        }
        return this;
    }

    public InputDialog setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
        return this;
    }

    public InputDialog setPositiveButton(int textRes, OnTextListener listener) {
        positiveText = textRes;
        positiveListener = listener;
        return this;
    }

    public InputDialog setNegativeButton(int textRes, OnTextListener listener) {
        negativeText = textRes;
        negativeListener = listener;
        return this;
    }

    public AlertDialog create() {
        FrameLayout container = new FrameLayout(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setCancelable(cancelable);
        if (positiveText != 0) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, editText.getText().toString());
                }
            });
        }
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, editText.getText().toString());
                }
            });
        }
        return builder.create();
    }
}
