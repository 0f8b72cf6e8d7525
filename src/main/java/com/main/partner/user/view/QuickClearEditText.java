package com.main.partner.user.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An input field with a clear button at its end that shows while the field holds text; a tap on
 * it empties the field. Subclasses follow the text through onTextChanged.
 */
public abstract class QuickClearEditText extends FrameLayout {

    protected final EditText editText;
    final ImageView quickClearButton;
    boolean quickClearEnabled = true;

    public QuickClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        quickClearButton = new ImageView(context);
        quickClearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        quickClearButton.setVisibility(INVISIBLE);
        quickClearButton.setOnClickListener(new ClearTextClickListener(this));
        addView(quickClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        editText.addTextChangedListener(new ClearButtonTextWatcher(this));
    }

    void notifyTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    protected abstract void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * True shows the typed characters, false hides them as a password.
     */
    public void setPasswordVisible(boolean visible) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        editText.setSelection(editText.length());
    }
}
