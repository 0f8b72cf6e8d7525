package com.main.partner.user.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The password field of InputPassWordView: an edit text that callers reach for its filters, hint
 * and text.
 */
public class PasswordEditLayout extends LinearLayout {

    private final EditText editText;

    public PasswordEditLayout(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
