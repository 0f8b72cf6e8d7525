/*
 * A horizontal LinearLayout for two children in which the second keeps its natural width. The
 * second child is first measured with no constraint. If the normal LinearLayout pass then leaves
 * it narrower, the first child gives up the difference and both are measured again at exact
 * widths. The children are taken in onFinishInflate, so the layout must come from XML with at
 * least two children before it is measured.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedTailLinearLayout extends LinearLayout {
    View leadingView;
    View trailingView;

    public FixedTailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leadingView = getChildAt(0);
        trailingView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the natural width of the tail with no constraint.
        trailingView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int trailingWidth1 = trailingView.getMeasuredWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int leadingWidth = leadingView.getMeasuredWidth();
        int trailingWidth2 = trailingView.getMeasuredWidth();
        // For example, if the tail wants 120 px but gets 80, the leading view shrinks by 40 and
        // the tail is set to exactly 120. Heights are measured again as UNSPECIFIED, and the
        // layout's own size from super stays as it was.
        if (trailingWidth2 < trailingWidth1) {
            int newLeadingWidth = leadingView.getMeasuredWidth() - (trailingWidth1 - trailingWidth2);
            leadingView.measure(MeasureSpec.makeMeasureSpec(newLeadingWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            trailingView.measure(MeasureSpec.makeMeasureSpec(trailingWidth1, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }
}
