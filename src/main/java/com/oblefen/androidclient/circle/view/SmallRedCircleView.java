/*
 * A red badge TextView. Empty text shows a small dot, a positive count shows the number, and a
 * count of zero or less hides the view. setText picks the text size and background from the
 * content and, when showMaxCount is on, caps the shown number at 99. hiddenByCount records that a
 * count hid the view, so a later empty text can show it again.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class SmallRedCircleView extends TextView {

    private int emptyTextSize;
    private int countTextSize;
    private boolean showMaxCount = true;
    private boolean hiddenByCount;

    public SmallRedCircleView(Context context) {
        this(context, null);
    }

    public SmallRedCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallRedCircleView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();

    }

    public void setShowMaxCount(boolean showMaxCount) {
        this.showMaxCount = showMaxCount;
    }

    private void initSizes() {
        // In the layout editor both sizes stay 0. Otherwise they come from the system display
        // density; at density 2.0, 6 and 8 become 12 and 16 px.
        if(!isInEditMode()) {
            float scaledDensity = Resources.getSystem().getDisplayMetrics().density;
            emptyTextSize = Math.round(6 * scaledDensity);
            countTextSize = Math.round(8 * scaledDensity);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text gives a plain dot. Visibility is restored only if this view hid
        // itself for a count, so a GONE set by other code is left alone.
        if (TextUtils.isEmpty(text)) {
            if (hiddenByCount) {
                hiddenByCount = false;
                this.setVisibility(View.VISIBLE);
            }
            this.setBackgroundResource(R.drawable.text_red_bg);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    emptyTextSize);
        } else {
            // Non-empty text must parse as an int, or this throws NumberFormatException.
            int count = Integer.parseInt(text.toString());
            if (count <= 0) {
                this.setVisibility(View.GONE);
                hiddenByCount = true;
            } else {
                hiddenByCount = false;
                this.setVisibility(View.VISIBLE);
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        countTextSize);
                
                // Two or more digits get the oval background. For example, 7 keeps text_red_bg and
                // 10 switches to text_red_bg_oval.
                this.setBackgroundResource(
                        count >= 10 ? R.drawable.text_red_bg_oval : R.drawable.text_red_bg);

                // With showMaxCount on, 150 is shown as 99; with it off, 150 is shown as is.
                if (showMaxCount && count > 99) {
                    text = String.valueOf(99);
                }
            }

        }
        super.setText(text, type);
    }
}
