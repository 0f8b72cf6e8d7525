/*
 * Shows a count as a red circle badge. It parses the text as an integer on every setText and picks
 * a visibility, text size and background from the value. Empty text shows a small dot, zero or
 * negative hides the view, and a positive count shows the number, capped at 99 unless showMaxCount
 * is turned off.
 */
package com.main.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.R;

public class ImageRedCircleView extends TextView
{
    private int smallTextSize;
    private int bigTextSize;
    private int emptyTextSize;
    /**
     * When true, counts above 99 are displayed as 99.
     */
    private boolean showMaxCount = true;

    public ImageRedCircleView(Context context)
    {
        this(context, null);
    }

    public ImageRedCircleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ImageRedCircleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Sizes must be set before the setText call below; the setText made inside the super
        // constructor ran while they were still 0.
        initSizes(context);
        // Runs the current text back through the override so XML-supplied text gets the badge
        // styling with the sizes now set.
        setText(getText());
    }

    public void setShowMaxCount(boolean showMaxCount)
    {
        this.showMaxCount = showMaxCount;
    }

    private void initSizes(Context context)
    {
        // In the layout editor the sizes stay 0.
        if (isInEditMode())
        {
            return;
        }
        smallTextSize = AppUtils.dpToPx(context, 12.0F);
        bigTextSize = AppUtils.dpToPx(context, 12.0F);
        emptyTextSize = AppUtils.dpToPx(context, 6.0F);
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Null or empty text shows the smaller circle with the tiny text size, as a plain dot.
        if (TextUtils.isEmpty(text))
        {
            setBackgroundResource(R.drawable.ic_red_circle_smaller);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
            setVisibility(VISIBLE);
        }
        else
        {
            // Non-numeric text makes Integer.parseInt throw a NumberFormatException.
            int count = Integer.parseInt(text.toString());
            if (count <= 0)
            {
                setVisibility(GONE);
            }
            else
            {
                setVisibility(VISIBLE);

                // Counts below 10 get the small circle and everything else the bigger one. For
                // example, 7 uses the small background, while 150 uses the bigger one and shows 99
                // when showMaxCount is on.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, count < 10 ? smallTextSize : bigTextSize);
                setBackgroundResource(
                        count < 10 ? R.mipmap.ic_image_red_circle_small : R.mipmap.ic_image_red_circle_bigger);
                if (showMaxCount)
                {
                    if (count > 99)
                    {
                        text = String.valueOf(99);
                    }
                }
            }
        }
        super.setText(text, type);
    }
}
