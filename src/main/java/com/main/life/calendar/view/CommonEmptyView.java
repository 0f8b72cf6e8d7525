/*
 * Vertical, centred layout showing an icon above a line of text. The icon drawable, icon width and
 * height, text, colour and size come from XML attributes, with defaults where they are absent. The
 * setters change the text, colour, gravity, icon and icon size after creation.
 */
package com.main.life.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidwheelview.dusunboy.github.com.library.d.b_2;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CommonEmptyView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private int iconWidth, iconHeight;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into AppStyleables.CommonEmptyView: 0 drawable, 1 icon
        // height, 2 icon width, 3 text, 4 colour (default 0xff999999), 5 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.CommonEmptyView);

        Drawable drawable = typedArray.getDrawable(0);
        int textColor = typedArray.getColor(4, 0xff999999);
        int textSize = typedArray.getDimensionPixelSize(5, 0);
        iconWidth = typedArray.getDimensionPixelOffset(2, 0);
        iconHeight = typedArray.getDimensionPixelOffset(1, 0);
        String emptyText = typedArray.getString(3);
        typedArray.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(getContext());
        // Falls back to R.drawable.ic_chat_empty when no drawable attribute was given.
        iconView.setImageDrawable(drawable == null ? ContextCompat.getDrawable(getContext(), R.drawable.ic_chat_empty) : drawable);


        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        // A size of 0 means the attribute is absent, so 16 sp is used. A given size is applied in
        // raw pixels, because getDimensionPixelSize has already converted it.
        if (textSize == 0) {
            textView.setTextSize(16);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setText(emptyText);

        // A width or height of 0 means wrap_content for that side.
        LayoutParams layoutParams = new LayoutParams(iconWidth == 0 ? LayoutParams.WRAP_CONTENT : iconWidth, iconHeight == 0 ? LayoutParams.WRAP_CONTENT : iconHeight);
        addView(iconView, layoutParams);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);

    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setTextColor(int textColorResId) {
        textView.setTextColor(getResources().getColor(textColorResId));
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setText(int textId) {
        textView.setText(textId);
    }

    public void setTextWithNoTopMargin(String text) {
        // The cast holds because views added to this LinearLayout receive
        // LinearLayout.LayoutParams, which extend MarginLayoutParams.
        LinearLayout.MarginLayoutParams lp = (MarginLayoutParams) textView.getLayoutParams();
        lp.topMargin = 0;
        textView.setText(text);

    }

    public void setTextWithNoTopMargin(int textId) {
        LinearLayout.MarginLayoutParams lp = (MarginLayoutParams) textView.getLayoutParams();
        lp.topMargin = 0;
        textView.setText(textId);
    }

    public void setIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // Width and height are passed through b_2.a with the context before use. The results are
        // stored in the fields and in the icon's layout params.
        iconHeight = b_2.a(getContext(), height);
        layoutParams.height = iconHeight;
        iconWidth = b_2.a(getContext(), width);
        layoutParams.width = iconWidth;
    }


    public CharSequence getText(){
        return textView.getText();
    }

    public void setIcon(int drawable) {
        iconView.setImageResource(drawable);
    }

    public void setIconGone(boolean gone) {
        iconView.setVisibility(gone ? GONE : VISIBLE);
    }

    /**
     * The String form of getText.
     */
    public String getEText() {
        return textView.getText().toString();
    }
}
