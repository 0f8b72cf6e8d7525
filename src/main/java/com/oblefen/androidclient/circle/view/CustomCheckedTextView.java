/*
 * Checked text view that, while checked, draws a coloured bar along its bottom edge and gives its
 * text the same colour. initAttributes reads the indicator type, the colour (defaulting to the
 * theme's colorPrimary), a centring flag and the height in pixels (defaulting to 2dp). onDraw
 * draws the bar and keeps the unchecked text colours so it can restore them once unchecked. The
 * two helpers compute the ends of the centred bar from the measured text width.
 */
package com.oblefen.androidclient.circle.view;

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

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

/**
 * 自定义CheckedTextView,checked状态底部有指示器
 */

public class CustomCheckedTextView extends CheckedTextView {

    /**
     * Both constructors call initAttributes, which overwrites these initial colour and height
     * values.
     */
    private int indicatorColor = Color.parseColor("#FFFFFF");
    private int indicatorHeight = NetworkUtils3.dp2px(getContext(),2);
    private Paint paint = new Paint();
    int indicatorType=0;
    private boolean centerIndicator = false;
    private ColorStateList uncheckedTextColors;
    public CustomCheckedTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CustomCheckedTextView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, typedValue.resourceId is the colour resource behind colorPrimary,
        // used below as the fallback indicator colour.
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        TypedArray a =getContext().obtainStyledAttributes(attrs, AppResources.Styleable.CustomCheckedTextView);
        indicatorType =a.getInteger(0, 0);

        indicatorColor = a.getColor(1,getResources().getColor(typedValue.resourceId));

        centerIndicator = a.getBoolean(2,false);

        // A height of 0, whether absent or set explicitly, is treated as unset and replaced by
        // 2dp.
        indicatorHeight = a.getDimensionPixelSize(3,0);
        if(indicatorHeight==0){
            indicatorHeight = NetworkUtils3.dp2px(getContext(),2);
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When checked, draws a bar indicatorHeight tall along the bottom edge. It spans the full
        // width, or only the text width when centred. Text also takes the indicator colour, and
        // its previous colours are restored when unchecked.
        if (isChecked()) {
            int startY = getHeight();
            paint.setColor(indicatorColor);
            float startX = centerIndicator ? getTextStartX(this):0;
            float endX =  centerIndicator ? getTextEndX(this):getMeasuredWidth();
            // The colours are saved only on the first checked draw, so later draws do not
            // overwrite them with the indicator colour.
            if (uncheckedTextColors == null) {
                uncheckedTextColors = getTextColors();
            }
            setTextColor(indicatorColor);

            canvas.drawRect(startX, startY-indicatorHeight, endX, startY, paint);
        } else if (uncheckedTextColors != null) {
            ColorStateList colors = uncheckedTextColors;
            // The field is cleared before restoring, so the next checked draw saves the current
            // colours again.
            uncheckedTextColors = null;
            setTextColor(colors);
        }
    }

    private float getTextStartX(View v) {
        float startX = 0;
        int width = v.getMeasuredWidth();
        if (v instanceof TextView) {
            paint.setTextSize(((TextView) v).getTextSize());
            CharSequence txt = ((TextView) v).getText();
            float textLen = paint.measureText(txt, 0, txt.length());
            // Centres a span of the text's width in the view. For example, a width of 200 and text
            // measuring 80 give a start of 60, and getTextEndX gives 140. Padding and gravity are
            // not taken into account.
            startX = (width - textLen) / 2.0F + startX;
        }
        return startX;
    }

    /**
     * Mirrors getTextStartX: it subtracts the same side margin from the measured width.
     */
    private float getTextEndX(View v) {
        float endX = v.getMeasuredWidth();
        int width = v.getMeasuredWidth();
        if (v instanceof TextView) {
            paint.setTextSize(((TextView) v).getTextSize());
            CharSequence txt = ((TextView) v).getText();
            float textLen = paint.measureText(txt, 0, txt.length());
            endX -= (width - textLen) / 2.0F;
        }
        return endX;
    }
}
