/*
 * Places a second view after the text of a first TextView child: beside the whole TextView when
 * both fit the width, straight after the end of the text's last line when only that fits, and
 * otherwise below the TextView. onMeasure finds the last line with a StaticLayout, picks one of
 * three modes and stores it in fields that onLayout reads, so layout relies on a preceding measure
 * pass. Exactly two children are required, the first a TextView.
 */
package com.melverel.diary.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AppendTextLayout extends ViewGroup {
    /**
     * Right edge and top of the TextView's last text line, measured from its text area, so
     * onLayout adds the TextView's padding back.
     */
    private float lastLineRight;

    private int lastLineTop;
    /**
     * One of the TYPE_ constants, set in onMeasure and read in onLayout.
     */
    private int layoutMode;

    public AppendTextLayout(Context context) {
        super(context);
    }


    public AppendTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppendTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount != 2) {
            throw new RuntimeException("CustomLayout child count must is 2");
        }
        View firstView = null;
        View lastView = null;
        if (getChildAt(0) instanceof TextView) {
            firstView = getChildAt(0);
            TextView tv = (TextView) firstView;
        } else {
            throw new RuntimeException("CustomLayout first child view not a TextView");
        }
        lastView = getChildAt(1);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Runs after measureChildren, so it uses the TextView's current text area width.
        TextView textView = (TextView) firstView;
        measureLastLine(textView.getText(), textView.getMeasuredWidth() - textView.getCompoundPaddingLeft()
                - textView.getCompoundPaddingRight(), textView.getPaint());
        // With a 300 px limit: text 200 and second view 80 fit side by side at 280; a wider text
        // whose last line ends at 180 takes the view after it (260); a last line ending at 250
        // gives 330, so the view goes below.
        if (firstView.getMeasuredWidth() + lastView.getMeasuredWidth() <= maxWidth) { // 可以简单等于 maxwidth
            layoutMode = TYPE_LEFT_RIGHT;
            setMeasuredDimension(firstView.getMeasuredWidth() + lastView.getMeasuredWidth(), Math.max(firstView.getMeasuredHeight(), lastView.getMeasuredHeight()));
        } else {
            if (getChildAt(0) instanceof TextView) {
                if (lastLineRight + lastView.getMeasuredWidth() > maxWidth) {
                    layoutMode = TYPE_TOP_BOTTOM;
                    setMeasuredDimension(firstView.getMeasuredWidth(), firstView.getMeasuredHeight() + lastView.getMeasuredHeight());
                } else {
                    layoutMode = TYPE_TOP_BOTTOM_AFTER_TEXT;
                    // Height is the taller of the text and the second view pushed down to the last
                    // line's top.
                    setMeasuredDimension(firstView.getMeasuredWidth(), Math.max(firstView.getMeasuredHeight(), lastView.getMeasuredHeight() + lastLineTop));
                }
            }
        }


    }

    private static final int TYPE_TOP_BOTTOM = 3;
    private static final int TYPE_LEFT_RIGHT = 1;
    private static final int TYPE_TOP_BOTTOM_AFTER_TEXT = 2;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        switch (layoutMode) {
            case TYPE_LEFT_RIGHT:
            case TYPE_TOP_BOTTOM_AFTER_TEXT:
                TextView firstView = (TextView) getChildAt(0);
                View lastView = getChildAt(1);
                firstView.layout(0, 0, firstView.getMeasuredWidth(), firstView.getMeasuredHeight());
                // In both modes the second view starts where the last line ends, shifted by the
                // left compound padding, and at the last line's top plus top padding.
                int lastl = (int) lastLineRight + firstView.getCompoundPaddingLeft();
                int lastt = lastLineTop + firstView.getPaddingTop();
                int r1 = firstView.getBottom() - firstView.getPaddingBottom();
                // A second view shorter than the space from the last line's top to the text bottom
                // is centred in it: bottom 100, line top 60 and height 20 give diff 10 and a top
                // of 70 plus half the top padding.
                if (lastView.getMeasuredHeight() < (r1 - lastLineTop)) {
                    int diff = (r1 - lastLineTop - lastView.getMeasuredHeight()) / 2;
                    lastt = lastLineTop + diff + firstView.getPaddingTop() / 2;
                }

                lastView.layout(lastl, lastt, lastl + lastView.getMeasuredWidth(), lastt
                        + lastView.getMeasuredHeight());
                break;
            case TYPE_TOP_BOTTOM:
                View topView = getChildAt(0);
                lastView = getChildAt(1);
                topView.layout(0, 0, topView.getMeasuredWidth(), topView.getMeasuredHeight());
                lastView.layout(0, topView.getMeasuredHeight(), lastView.getMeasuredWidth(), topView.getMeasuredHeight()
                        + lastView.getMeasuredHeight());
                break;
        }
    }

    /**
     * Lays the text out at the given width with normal alignment, single spacing and no extra
     * padding, so line breaks follow the TextView's text area.
     */
    private void measureLastLine(CharSequence text, int width, TextPaint textPaint) {
        android.text.StaticLayout textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                false);
        int lineCount = textLayout.getLineCount();
        lastLineTop = textLayout.getLineTop(lineCount - 1);
        lastLineRight = textLayout.getLineRight(lineCount - 1);
    }

}
