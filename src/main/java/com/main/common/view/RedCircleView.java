/*
 * Badge text view whose setText picks the size, background and shown text from a count. Empty text
 * gives a plain dot, and counts of zero or less hide the view. Positive counts are shown capped at
 * maxCount, or, inside ContactMainActivity, abbreviated to thousands from 10000 up. setFriendStyle
 * swaps in other drawables and text sizes before setting the text.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidwheelview.dusunboy.github.com.library.d.b_2;
import com.main.disk.contact.activity.ContactMainActivity;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class RedCircleView extends AppCompatTextView {
    /**
     * Static, so the value read from attributes in any constructor applies to every instance
     * afterwards.
     */
    private static int maxCount = 99;//少于10个，和大于等于10个且小于100，高于100三种状态

    private static int maxCountLarge = 10000;

    private int backgroundBigger = R.drawable.ic_red_circle_bigger;
    private int backgroundSmall = R.drawable.ic_red_circle_small;
    private int backgroundSmaller = R.drawable.ic_red_circle_smaller;


    private int textSizeBigger;
    private int textSizeSmall;
    private int textSizeSmallMiddle;
    private int textSizeSmaller;

    public RedCircleView(Context context) {
        this(context, null);
    }

    public RedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.RedCircleView);
        try {
            // Index 0 of the styleable; when it is absent, the current value is kept.
            maxCount = a.getInteger(0, maxCount);
        } finally {
            a.recycle();
        }

        initTextSizes(context);
    }

    private void initTextSizes(Context context) {
        Resources resources = getResources();
        textSizeBigger = resources.getDimensionPixelOffset(R.dimen.red_circle_view_text_size_bigger);
        textSizeSmall = resources.getDimensionPixelOffset(R.dimen.red_circle_view_text_size_small);
        textSizeSmallMiddle = resources.getDimensionPixelOffset(R.dimen.red_circle_view_text_size_small_middle);
        textSizeSmaller = resources.getDimensionPixelOffset(R.dimen.red_circle_view_text_size_smaller);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // 如果text为空，代表只需要变成一个小红点
        if (TextUtils.isEmpty(text)) {
            setBackgroundResource(backgroundSmaller);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmaller);
            setVisibility(View.VISIBLE);
        } else {
            // Text that is not an integer makes parseInt throw NumberFormatException.
            int count = Integer.parseInt(text.toString());
            if (count <= 0) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                // Examples: 7 uses textSizeBigger with backgroundSmall; 42 uses textSizeSmall and
                // 250 uses textSizeSmallMiddle, both with backgroundBigger.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, count < 10 ? textSizeBigger : (count < 100 ? textSizeSmall : textSizeSmallMiddle));
                setBackgroundResource(count < 10 ? backgroundSmall : backgroundBigger);
                if (getContext() instanceof ContactMainActivity) {
                    // Example: 150 shows "150" with side padding from b_2.a, and 12345 shows
                    // "12k+" by integer division.
                    if (count < maxCountLarge) {
                        text = String.valueOf(count);
                        if (count > 100) {
                            setPadding(b_2.a(getContext(), 3), 0, b_2.a(getContext(), 3), 0);
                        }
                    } else {
                        text = count / 1000 + "k+";
                    }
                } else {
                    // Example: with maxCount 99, a count of 150 shows "99" with no plus sign.
                    if (count > maxCount) {
                        text = String.valueOf(maxCount);
                    }
                }
            }
        }
        // Hidden counts still set their original text.
        super.setText(text, type);
    }

    public void setFriendStyle(CharSequence text) {
        backgroundBigger = R.drawable.ic_red_circle_big;
        backgroundSmall = R.drawable.ic_red_circle_smaller;
        backgroundSmaller = R.drawable.ic_red_circle_smallest;
        // The change stays on the instance, so later setText calls also use the friend drawables
        // and the smaller single-digit size.
        textSizeBigger = textSizeSmall;
        setText(text);
    }
}
