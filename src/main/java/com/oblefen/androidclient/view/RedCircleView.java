/*
 * Badge text view that turns its text into a red dot or a count bubble. Empty text shows a dot, a
 * positive number shows a bubble whose background and text size depend on the digit count, and
 * zero or less hides the view. setFriendStyle swaps in other drawables before reapplying the text.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class RedCircleView extends AppCompatTextView {

    private int backgroundBigger = R.drawable.ic_red_circle_bigger;
    private int backgroundSmall = R.drawable.ic_red_circle_small;
    private int backgroundSmaller = R.drawable.ic_red_circle_smaller;

    /**
     * Pixel sizes loaded from dimension resources by initSizes once the parent constructor has
     * returned.
     */
    private int textSizeBigger;
    private int textSizeSmall;
    private int textSizeSmaller;

    public RedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    public RedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedCircleView(Context context) {
        this(context, null);
    }

    private void initSizes(Context context) {
        textSizeBigger = getResources().getDimensionPixelOffset(R.dimen.red_circle_view_text_size_bigger);
        textSizeSmall = getResources().getDimensionPixelOffset(R.dimen.red_circle_view_text_size_small);
        textSizeSmaller = getResources().getDimensionPixelOffset(R.dimen.red_circle_view_text_size_smaller);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        int count = 0;
        if (TextUtils.isEmpty(text)) {// 显示红点
            setBackgroundResource(backgroundSmaller);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmaller);
            setVisibility(View.VISIBLE);
        } else {// 计数显示
            // Non-empty text must parse as an int; anything else makes Integer.parseInt throw
            // NumberFormatException.
            count = Integer.parseInt(text.toString());
            if (count <= 0) {
                // INVISIBLE keeps the view's space in the layout, and the text is still stored
                // below.
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                // One digit takes the bigger text and the small background, and more digits take
                // the reverse: "7" gets textSizeBigger and backgroundSmall, while "150" gets
                // textSizeSmall and backgroundBigger and shows 99.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, count < 10 ? textSizeBigger : textSizeSmall);
                setBackgroundResource(count < 10 ? backgroundSmall : backgroundBigger);

                if (count > 99) {// 消息大于99个显示99
                    text = String.valueOf(99);
                }
            }
        }

        super.setText(text, type);
    }

    public void setFriendStyle(CharSequence text) {
        backgroundBigger = R.drawable.ic_red_circle_big;
        backgroundSmall = R.drawable.ic_red_circle_smaller;
        backgroundSmaller = R.drawable.ic_red_circle_smallest;
        // Copying the small size makes one-digit and multi-digit counts share a text size; these
        // field changes last for the life of the view.
        textSizeBigger = textSizeSmall;
        setText(text);
    }


}
