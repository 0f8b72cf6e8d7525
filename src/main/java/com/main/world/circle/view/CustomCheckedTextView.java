/*
 * Checked text view that, while checked, draws an underline along its bottom edge and switches its
 * text to the highlight color, then restores the earlier text colors once it draws unchecked. The
 * underline spans the whole width or, when centered is set, only the text's measured width.
 * Colors, centering and underline height come from styled attributes, with the theme's
 * colorPrimary as the default highlight.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomCheckedTextView extends CheckedTextView {


    int alignMode = 0;
    private int highlightColor = Color.parseColor("#FFFFFF");
    private int underlineHeight = CommonUtils.dimenToPx(getContext(), 2);
    private boolean centered = false;
    private Paint paint = new Paint();
    private ColorStateList uncheckedTextColors;


    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimary from the theme so that its resource id can serve as the default
        // highlight color below.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);

        TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.CustomCheckedTextView);
        alignMode = a.getInteger(1, 0);
        highlightColor = a.getColor(0, getResources().getColor(typedValue.resourceId));
        centered = a.getBoolean(3, false);
        underlineHeight = a.getDimensionPixelSize(2, 0);
        // An underline height of 0, including a missing attribute, falls back to 2 passed through
        // CommonUtils.dimenToPx, the same value the field starts with.
        if (underlineHeight == 0) {
            underlineHeight = CommonUtils.dimenToPx(getContext(), 2);
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isChecked()) {
            if (uncheckedTextColors != null) {
                setTextColor(uncheckedTextColors);
                uncheckedTextColors = null;
            }
            return;
        }

        int height = getHeight();
        paint.setColor(highlightColor);

        float start = 0;
        if (centered) {
            start = getTextLeft(this);
        }
        float end = centered ? getTextRight(this) : getMeasuredWidth();
        // When checked, the text color is also set to the highlight color inside onDraw, and the
        // previous text colors are restored once the view is unchecked.
        if (uncheckedTextColors == null) {
            // Captured only once per checked stretch, so a later draw does not save the highlight
            // color as the unchecked color.
            uncheckedTextColors = getTextColors();
        }
        setTextColor(highlightColor);
        // The rectangle covers the bottom underlineHeight pixels of the view, from start to end.
        canvas.drawRect(start, height - underlineHeight, end, height, paint);
    }

    private float getTextLeft(View tv) {
        int totalPadding = 0;
        float occTextWidth = tv.getMeasuredWidth();
        if (tv instanceof TextView) {
            paint.setTextSize(((TextView) tv).getTextSize());
            CharSequence text = ((TextView) tv).getText();
            occTextWidth = paint.measureText(text, 0, text.length());
        }
        // Padding and gravity are not considered (totalPadding is 0), so the text is assumed to be
        // centered across the measured width. Example: width 200 and text 80 wide give 60.
        return (tv.getMeasuredWidth() - occTextWidth) / 2 + totalPadding;
    }

    private float getTextRight(View tv) {
        int totalPadding = 0;
        float right = tv.getMeasuredWidth() - totalPadding;
        int viewWidth = tv.getMeasuredWidth() - totalPadding;
        if (tv instanceof TextView) {
            paint.setTextSize(((TextView) tv).getTextSize());
            CharSequence text = ((TextView) tv).getText();
            // Mirrors getTextLeft from the right side: width 200 and text 80 wide give 200 - 60 =
            // 140.
            right -= (viewWidth - paint.measureText(text, 0, text.length())) / 2;
        }
        return right;
    }
}
