/*
 * Field for dialogs built on DeletableEditText. The one-argument and hint constructors force
 * single-line input with a Done action, while the attribute constructors keep what the parent read
 * from XML. Its keyboard methods repeat the parent's behaviour: show after a 200ms delay, and hide
 * only while the input method manager is active.
 */
package com.melverel.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * 各种 DialogFragment 中的EditText ,支持通用的回车按钮、单行等功能
 */
public class DialogEditText extends DeletableEditText {

    public DialogEditText(Context context) {
        super(context);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
    }

    public DialogEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Chains to the one-argument constructor, so the hint is applied on top of the single-line,
     * Done setup.
     */
    public DialogEditText(Context context, String hint) {
        this(context);
        setHint(hint);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void showKeyboard() {
        postDelayed(() -> {
            if (getContext() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(DialogEditText.this, 0);
                }
            }
        }, 200);
    }
}
