/*
 * DeletableEditText for dialog use whose context-only constructors force the done action and
 * single-line mode, with an extra constructor that also sets a hint. The keyboard is shown after
 * 400 ms instead of the parent's 200 ms, and hiding works as in the parent.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * 可删除的编辑框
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

    public DialogEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DialogEditText(Context context, String hint) {
        // Chains to the one-argument constructor, so the done action and single-line mode also
        // apply here.
        this(context);
        setHint(hint);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public void scheduleShowKeyboard() {
        // Waits 400 ms before asking for the keyboard.
        postDelayed(this::showKeyboard, 400);
    }

    /**
     * The parent's showKeyboard is private, so this class keeps its own copy for the method
     * reference above.
     */
    private void showKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, 0);
            }
        }
    }



}
