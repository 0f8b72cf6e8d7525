package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a prefix (e.g. a country code) drawn before the text, followed by a divider. A
 * tap on the prefix goes to the prefix click listener.
 */
public class PrefixedEditText extends AppCompatEditText {

    String prefix = "";
    ColorStateList prefixColors;
    private OnClickListener prefixClickListener;

    public PrefixedEditText(Context context) {
        this(context, null);
    }

    public PrefixedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PrefixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prefixColors = getTextColors();
    }

    /** True when the text sits at the top, where the prefix needs no extra offset below the baseline. */
    public boolean isBaselineAligned() {
        return (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    public boolean hasPrefix() {
        return !TextUtils.isEmpty(prefix);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        updatePrefixDrawable();
    }

    public void setPrefixTextColor(int color) {
        this.prefixColors = ColorStateList.valueOf(color);
        updatePrefixDrawable();
    }

    public void setOnPrefixClickListener(OnClickListener listener) {
        this.prefixClickListener = listener;
    }

    private void updatePrefixDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = hasPrefix() ? new PrefixDrawable(this, null, prefix) : null;
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && prefixClickListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() <= getPaddingLeft() + left.getBounds().width() + getCompoundDrawablePadding()) {
            prefixClickListener.onClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        return target == null ? null : new PrefixedInputConnection(this, target, true);
    }
}
