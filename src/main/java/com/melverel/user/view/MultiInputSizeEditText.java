/*
 * Edit field built on QuickClearEditText that styles its inner editText one way while empty, when
 * the hint shows, and another once text is entered. Sizes and styles come from attributes, with
 * dimension resources as the size defaults. onTextChanged restyles the field on each change before
 * passing the change to the optional listener.
 */
package com.melverel.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.main.partner.user.view.QuickClearEditText;
import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class MultiInputSizeEditText extends QuickClearEditText {

    /**
     * Last seen empty or non-empty state; updateTextStyle restyles only when it flips, unless
     * forced.
     */
    private boolean hasText = false;
    private int hintTextSize;
    private int hintFontStyle;
    private int normalTextSize;
    private int normalFontStyle;
    private OnTextChangedListener textWatcher;

    public MultiInputSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    public MultiInputSizeEditText(Context context) {
        this(context, null);
    }

    public MultiInputSizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.MultiInputSizeEditText, defStyleAttr, 0);
        hintTextSize = ta.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.login_input_hint_text_size));

        // Stays -1 when unset, and updateTextStyle then keeps the current typeface.
        hintFontStyle = ta.getInt(1, -1);

        normalTextSize = ta.getDimensionPixelSize(2,
                getResources().getDimensionPixelSize(R.dimen.login_input_normal_text_size));
        normalFontStyle = ta.getInt(3, -1);

        ta.recycle();

        // Forced because hasText starts false, which would match an empty field and skip the first
        // styling.
        updateTextStyle(true);
    }

    private void updateTextStyle(boolean forceUpdate) {
        boolean hasText = editText.getText() != null && editText.getText().length() > 0;

        if (forceUpdate || this.hasText != hasText) {
            this.hasText = hasText;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasText ? normalTextSize : hintTextSize);
            int style = hasText ? normalFontStyle : hintFontStyle;
            // TextView.setTypeface(tf, style) applies style only when it is above 0 and otherwise
            // uses tf unchanged. So for NORMAL a plain typeface is built first to drop an earlier
            // bold, while style -1 leaves the typeface as it is.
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
     * Holds one listener; a new call replaces it and null stops forwarding.
     */
    public void setTextWatcher(OnTextChangedListener textWatcher) {
        this.textWatcher = textWatcher;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter);
    }
}
