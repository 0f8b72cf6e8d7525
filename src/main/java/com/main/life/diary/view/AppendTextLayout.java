/*
 * Places a TextView and one more view so that the second view sits beside the whole text when both
 * fit in the parent width, trails the text's last line when only that line leaves room, or drops
 * below the text otherwise. onMeasure measures both children, rebuilds the text with a
 * StaticLayout to find where its last line starts and ends, and stores those positions and the
 * chosen case in fields. onLayout reads those fields, so it relies on an earlier onMeasure pass
 * having set layoutState, lastLineTop and lastLineRight.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AppendTextLayout extends ViewGroup {

    // 1: 两个子View同行放置 2: 第二个子View接在文本最后一行后 3: 第二个子View换行放置
    private int layoutState;
    /**
     * Right edge of the text's last line, in pixels from the left of the text content area; set by
     * measureLastLine.
     */
    private float lastLineRight;
    /**
     * Top of the text's last line, in pixels from the top of the text content area.
     */
    private int lastLineTop;

    //布局代码
    public AppendTextLayout(Context context) {
        super(context);
    }

    //布局文件编写
    public AppendTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //布局文件编写 并应用样式
    public AppendTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the number of children: exactly two are required, and the first must be a
        // TextView, or measuring throws.
        int maxWidth = getChildCount();
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (maxWidth != 2) {
            throw new RuntimeException("CustomLayout child count must is 2");
        }

        if (!(getChildAt(0) instanceof TextView)) {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }

        TextView view = (TextView) getChildAt(0);

        View child2 = getChildAt(1);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The last line is measured after measureChildren, with the TextView's current text width.
        measureLastLine(view.getText(), view.getMeasuredWidth() - view.getCompoundPaddingLeft()
                - view.getCompoundPaddingRight(), view.getPaint());

        // Case 1: both views fit side by side. For example, parent 500, text 300 and child 150
        // give 450 ≤ 500, so the width is 450 and the height is the taller child.
        if (view.getMeasuredWidth() + child2.getMeasuredWidth() <= parentWidth) {
            setMeasuredDimension(view.getMeasuredWidth() + child2.getMeasuredWidth(), Math.max(view.getMeasuredHeight(), child2.getMeasuredHeight()));
            layoutState = 1;
        } else if (getChildAt(0) instanceof TextView) {
            // Case 3: the child does not fit after the last line (for example lastLineRight 420 +
            // 150 > 500), so it gets its own row and the heights add up.
            if (lastLineRight + child2.getMeasuredWidth() > parentWidth) {
                setMeasuredDimension(view.getMeasuredWidth(), view.getMeasuredHeight() + child2.getMeasuredHeight());
                layoutState = 3;
            } else {//文本最后一行的宽度
                // Case 2: the child trails the last line, and the height grows only if the child
                // reaches below the text. For example, text height 120, lastLineTop 90 and child
                // height 40 give 130.
                int height = Math.max(view.getMeasuredHeight(), lastLineTop + child2.getMeasuredHeight());
                setMeasuredDimension(view.getMeasuredWidth(), height);
                layoutState = 2;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutState == 1 || layoutState == 2) {
            TextView view = (TextView) getChildAt(0);
            View child2 = getChildAt(1);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // lastLineRight is measured inside the text content, so the left compound padding is
            // added to turn it into this layout's coordinates.
            int left = (int) lastLineRight + view.getCompoundPaddingLeft();
            int top = lastLineTop + view.getPaddingTop();
            // Height of the band from the last line's top to the text's bottom padding; a shorter
            // child is centred in it, e.g. band 40 and child 20 give an offset of 10 plus half the
            // top padding.
            int textHeight = view.getBottom() - view.getPaddingBottom() - lastLineTop;
            if (child2.getMeasuredHeight() < textHeight) {
                top = lastLineTop + (textHeight - child2.getMeasuredHeight()) / 2 + view.getPaddingTop() / 2;
            }
            child2.layout(left, top, left + child2.getMeasuredWidth(), top + child2.getMeasuredHeight());
        } else if (layoutState == 3) {
            View child1 = getChildAt(0);
            View child2 = getChildAt(1);
            // Case 3 stacks the second view at the left edge, directly under the TextView.
            child1.layout(0, 0, child1.getMeasuredWidth(), child1.getMeasuredHeight());
            child2.layout(0, child1.getMeasuredHeight(), child2.getMeasuredWidth(), child1.getMeasuredHeight() + child2.getMeasuredHeight());
        }
    }

    private void measureLastLine(CharSequence textStr, int width, TextPaint textPaint) {
        // Wraps the text at the given content width with normal alignment, spacing multiplier 1,
        // no extra spacing and no font padding, to find the last line's top and right edge.
        StaticLayout sl = new StaticLayout(textStr, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int lastIndex = sl.getLineCount() - 1;
        lastLineTop = sl.getLineTop(lastIndex);
        lastLineRight = sl.getLineRight(lastIndex);
    }
}
