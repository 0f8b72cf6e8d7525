/*
 * Text input built on QuickClearEditText and its editText field, with one size and style while
 * empty (the hint state) and another once it has text. All four values come from the
 * MultiInputSizeEditText styleable, and an optional maximum length is applied as an InputFilter.
 * On each text change the style is reapplied only when the field moves between empty and
 * non-empty, after which the change is forwarded to the registered watcher.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 具有hint text和普通文字两种样式的编辑型输入框
 */
public class MultiInputSizeEditText extends QuickClearEditText {
    private int hintTextSize;
    private int hintTextStyle;
    private int normalTextSize;
    private int normalTextStyle;

    /**
     * Caches the last empty/non-empty state. For example, typing "a" into an empty field changes
     * it and switches to the normal size, while typing "b" afterwards leaves it unchanged and
     * skips the update.
     */
    private boolean hasText = false;
    private TextChangeCallback textWatcher;

    public MultiInputSizeEditText(Context context) {
        this(context, null);
    }

    public MultiInputSizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiInputSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Styleable indices used below: 0 is hint size, 1 hint style, 2 maximum length, 3 normal
        // size and 4 normal style.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.MultiInputSizeEditText, defStyleAttr, 0);

        hintTextSize = a.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.login_input_hint_text_size));
        // -1 is not a positive style, so TextView.setTypeface keeps the face and turns off
        // synthetic bold and skew.
        hintTextStyle = a.getInt(1, -1);
        normalTextSize = a.getDimensionPixelSize(3,
                getResources().getDimensionPixelSize(R.dimen.login_input_normal_text_size));
        normalTextStyle = a.getInt(4, -1);

        int filterLength = a.getInt(2, -1);
        a.recycle();
        if (filterLength != -1) {
            // The length filter replaces any filters already set on editText.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filterLength)});
        }

        // This call is forced because hasText starts false, so an empty field would otherwise
        // match the cached state and never get the hint size.
        updateTextStyle(true);
    }

    private void updateTextStyle(boolean forceUpdate) {
        boolean textWasSet = editText.getText() != null && editText.getText().length() > 0;

        if (forceUpdate || hasText != textWasSet) {
            hasText = textWasSet;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textWasSet ? normalTextSize : hintTextSize);
            int style = textWasSet ? normalTextStyle : hintTextStyle;
            // For NORMAL, a plain variant of the current face is created so that a bold face left
            // from the other state is dropped; any other style keeps the face and lets the style
            // argument apply.
            editText.setTypeface(style == Typeface.NORMAL
                    ? Typeface.create(editText.getTypeface(), Typeface.NORMAL)
                    : editText.getTypeface(), style);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        updateTextStyle(false);

        if (textWatcher != null) {
            textWatcher.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    /**
     * Only one watcher is held, so setting another replaces it and passing null stops forwarding.
     */
    public void setTextWatcher(TextChangeCallback textWatcher) {
        this.textWatcher = textWatcher;
    }

}
