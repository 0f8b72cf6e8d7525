/*
 * A vertical, centered LinearLayout that shows an icon above a message, built for empty-content
 * screens. The constructor reads the icon, text, text color and text size from the EmptyView
 * styleable attributes. It then creates both child views in code and adds them. The setters change
 * only those two children after construction.
 */
package com.melverel.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;

/**
 * 常用的空页面View
 */
public class CommonEmptyView extends LinearLayout {
    private ImageView iconView;
    private TextView messageView;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so indexes 0 to 3 must match its
        // order. The array is recycled once all four values have been copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.EmptyView);
        Drawable imageDrawable = typedArray.getDrawable(0);
        String message = typedArray.getString(1);
        // Without a color attribute, the message is drawn in opaque gray.
        int messageColor = typedArray.getColor(2, 0xFF999999);
        int messageSize = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(getContext());
        iconView.setImageDrawable(imageDrawable);

        messageView = new TextView(getContext());
        messageView.setTextColor(messageColor);
        // A size of 0, the default when the attribute is absent, falls back to 16 in TextView's
        // default unit of scaled pixels; any other value is used as a pixel size as it is.
        if (messageSize == 0) {
            messageView.setTextSize(16);
        } else {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
        }
        messageView.setText(message);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams msgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 20 dp gap between icon and message, converted to pixels: 40 px at a density of 2.
        msgLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(messageView, msgLayoutParams);
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setText(int resId) {
        messageView.setText(resId);
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space and the message moves up.
     */
    public void setIconGone(boolean gone) {
        iconView.setVisibility(gone ? GONE : VISIBLE);
    }

    public String getEText() {
        return messageView.getText().toString();
    }
}
