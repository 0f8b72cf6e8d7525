/*
 * Abstract alert dialog that holds one ClearEditText and reports the outcome to subclasses. The
 * positive button passes the current text to onTextConfirmed; any other button hides the keyboard
 * and calls onNegativeAction. onClick runs only where this object is set as a button's listener.
 * The setButton overloads record that a button exists, and show() refuses to open without one.
 * show() also creates the edit field on first use and focuses it after the window appears.
 */
package com.main.common.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.file.uidisk.view.ClearEditText;

public abstract class EditTextDialog extends AlertDialog
        implements DialogInterface, DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private ClearEditText editText;
    private boolean hasButton;
    /**
     * Used for all four sides of the edit field when it is attached.
     */
    private int padding;
    private boolean singleLine;
    private CharSequence hint;
    private CharSequence text;
    private boolean selectAll;

    protected EditTextDialog() {
        super(null);
    }

    /**
     * Each of the three overloads sets hasButton, so any way of adding a button satisfies show().
     */
    @Override
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        hasButton = true;
        super.setButton(whichButton, text, listener);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Drawable icon, DialogInterface.OnClickListener listener) {
        hasButton = true;
        super.setButton(whichButton, text, icon, listener);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        hasButton = true;
        super.setButton(whichButton, text, msg);
    }

    @Override
    public void show() {
        if (!hasButton)
            throw new IllegalStateException("At least one button must be set!");
        // The field is built only on the first show, so padding, singleLine, hint and text are
        // read once and later changes have no effect.
        if (editText == null) {
            editText = new ClearEditText(getContext());
            setView(editText, padding, padding, padding, padding);
            editText.setSingleLine(singleLine);
            if (!TextUtils.isEmpty(hint))
                editText.setHint(hint);
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                // Places the cursor after the pre-filled text; for "abc" the selection becomes 3.
                editText.setSelection(editText.getText().length());
            }
        }
        // Runs on every show and overrides the cursor-at-end placement with a full selection.
        if (selectAll)
            editText.setSelection(0, editText.getText().length());
        // Set on every show, replacing any cancel or dismiss listener a caller set earlier.
        setOnCancelListener(this);
        setOnDismissListener(this);
        super.show();
        // Focus is requested only after super.show, once the dialog window exists.
        editText.focusWithDelay();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative and neutral buttons both take the else branch, so both count as a negative
        // action.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            onTextConfirmed(editText.getText().toString());
        } else {
            editText.hideKeyboard();
            onNegativeAction();
        }
    }

    protected abstract void onTextConfirmed(String newText);

    protected abstract void onNegativeAction();
}
