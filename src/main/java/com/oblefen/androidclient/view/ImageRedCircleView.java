/*
 * Shows a numeric badge. setText parses the text as a count and picks visibility, text size and
 * background to match, capping the shown number at 99 unless showMaxCount is turned off. initSizes
 * supplies the pixel sizes from the constructor.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;

/**
 * 带红色数字的textview
 *
 */
public class ImageRedCircleView extends TextView {

    private int smallTextSize;
    private int bigTextSize;
    private int emptyTextSize;
    private boolean showMaxCount = true;

    public ImageRedCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSizes(context);
        // Runs the text through the override again now that the sizes are set. Any setText made
        // while TextView was being constructed ran while they were still 0.
        setText(getText());


    }

    public ImageRedCircleView(Context context) {
        this(context, null);
    }

    public ImageRedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When false, counts above 99 are shown as they are. It takes effect from the next setText.
     */
    public void setShowMaxCount(boolean showMaxCount) {
        this.showMaxCount = showMaxCount;
    }

    private void initSizes(Context context) {
        // In the layout editor the sizes stay 0.
        if (!isInEditMode()){
            smallTextSize = ClickUtils.dp2px(context, 12.0F);
            bigTextSize = ClickUtils.dp2px(context, 12.0F);
            emptyTextSize = ClickUtils.dp2px(context, 6.0F);
        }

    }

    /**
     * Text must be empty or a decimal integer, otherwise parseInt throws NumberFormatException.
     * Empty text shows the small dot background and makes the view visible. A count of 0 or less
     * hides the view.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if(TextUtils.isEmpty(text)){
            setBackgroundResource(R.drawable.ic_red_circle_smaller);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
            setVisibility(View.VISIBLE);
        }else{
            int count = Integer.parseInt(text.toString());

            if(count <= 0){
                setVisibility(View.GONE);
            }else{
                setVisibility(View.VISIBLE);
                // Both branches currently use the same 12 dp size, so only the background changes
                // between one digit and more.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, count < 10 ? smallTextSize : bigTextSize);

                //两位数及以上使用大一号背景
                setBackgroundResource(count < 10 ? R.mipmap.ic_image_red_circle_small : R.mipmap.ic_image_red_circle_bigger);

                // For example, "150" is shown as "99" on the bigger background, while "99" stays
                // unchanged.
                if(showMaxCount && count > 99){
                    text = String.valueOf(99);
                }
            }
        }

        super.setText(text, type);
    }
}
