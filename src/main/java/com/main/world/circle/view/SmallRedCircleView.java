/*
 * TextView badge for a count. Empty text shows the text_red_bg background at a smaller size; a
 * count above zero shows the number at normal size on a round or oval background; zero or less
 * hides the view. Text set after a count hid the view makes it visible again. Counts above 99 show
 * as 99 unless setShowMaxCount(false) is called.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class SmallRedCircleView extends TextView {

    private boolean showMaxCount = true;
    private int emptyTextSize;
    private int normalTextSize;
    private boolean hiddenByCount;


    public SmallRedCircleView(Context context) {
        this(context, null);
    }

    public SmallRedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setShowMaxCount(boolean showMaxCount) {
        this.showMaxCount = showMaxCount;
    }

    public SmallRedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    /**
     * Skipped in the layout editor, leaving both sizes 0; the density comes from the system, not
     * the context.
     */
    private void initSizes() {
        if (isInEditMode()) {
            return;
        }

        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // 6 dp and 8 dp in pixels, e.g. 18 and 24 at density 3.
        emptyTextSize = Math.round(6 * dm.density);
        normalTextSize = Math.round(8 * dm.density);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text)) {
            if (hiddenByCount) {
                hiddenByCount = false;
                setVisibility(VISIBLE);
            }
            setBackgroundResource(R.drawable.text_red_bg);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
        } else {
            // Non-empty text must be a decimal integer; anything else makes parseInt throw
            // NumberFormatException.
            int textNum = Integer.parseInt(text.toString());

            if (textNum <= 0) {
                setVisibility(GONE);
                hiddenByCount = true;
            } else {
                hiddenByCount = false;
                setVisibility(VISIBLE);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                // One digit uses the round background; 10 and above use the oval one.
                setBackgroundResource(textNum < 10 ? R.drawable.text_red_bg
                        : R.drawable.text_red_bg_oval);
                // Only the shown text is clamped, e.g. 150 shows 99.
                if (showMaxCount && textNum > 99) {
                    text = "" + 99;
                }
            }
        }
        super.setText(text, type);
    }
}
