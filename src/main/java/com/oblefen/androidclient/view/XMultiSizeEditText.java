/*
 * Shows the hint at one text size and typed content at another. Whenever the field goes from empty
 * to non-empty or back, onTextChanged calls updateTextSize, which switches between hintTextSize
 * and textSize, both held in pixels. Sizes come from the XMultiSizeEditText styleable, defaulting
 * to 14sp for the hint and 16sp for content.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.oblefen.androidclient.AppResources;

/**
 * 内容区域多种字体大小的EditText
 */
public class XMultiSizeEditText extends AppCompatEditText {
    private int hintTextSize;
    private int textSize;

    /**
     * Last empty/non-empty state whose size was applied; updateTextSize compares against it so
     * setTextSize runs only on a change.
     */
    private boolean hasContentState = false;

    public XMultiSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public XMultiSizeEditText(Context context) {
        this(context, null);
    }

    public XMultiSizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converted to pixels and truncated: at a scaled density of 2.0 these give 28 and 32 px.
        int defaultHintTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.XMultiSizeEditText, defStyle, 0);

        hintTextSize = a.getDimensionPixelSize(0, defaultHintTextSize);
        textSize = a.getDimensionPixelSize(1, defaultTextSize);

        a.recycle();

        // Passing true applies a size even though hasContentState starts false and an empty field
        // would otherwise trigger no update.
        updateTextSize(true);
    }

    /**
     * The parameter forces the update; the field of the same name holds the stored state.
     */
    protected void updateTextSize(boolean hasContentState) {
        boolean hasContent = hasContent();
        if (hasContentState || this.hasContentState != hasContent) {
            this.hasContentState = hasContent;
            // The pixel unit is required because both fields already hold converted pixel sizes.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hasContent ? (float) textSize : hintTextSize);
        }
    }

    protected boolean hasContent() {
        return getText() != null && getText().length() > 0;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        updateTextSize(false);
    }
}
