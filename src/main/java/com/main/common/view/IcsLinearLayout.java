/*
 * Extends LinearLayout with its own divider handling and largest-child measuring. Divider space is
 * reserved by writing the divider's thickness into a child's leading or trailing margin inside
 * measureChildWithMargins, so the base measure and layout leave gaps, and onDraw then paints the
 * divider into those gaps. Measuring and drawing both use hasDividerAt to decide which positions
 * get a divider, based on the showDividers flags. When measureWithLargestChild is on, onMeasure
 * lets the base class measure first, then remeasures weighted children to the largest child's size
 * and recomputes the total along the orientation.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Provides some extra functionality that isn't in the original {@link LinearLayout} for managing
 * dividers: Ability to control types of dividers displayed between items, divider padding and size
 * and color.
 * <p>
 * The API should be identical to ICS's {@link LinearLayout}.
 */
public class IcsLinearLayout extends LinearLayout
{
    /**
     * Order matters: the constructor reads the TypedArray by position, so index 0 is divider, 1
     * measureWithLargestChild, 2 showDividers and 3 dividerPadding.
     */
    private static final int[] ATTRS = new int[]
            {
                    android.R.attr.divider,
                    android.R.attr.measureWithLargestChild,
                    android.R.attr.showDividers,
                    android.R.attr.dividerPadding,
            };
    /**
     * True from HONEYCOMB onward; it picks which drawing path a ColorDrawable divider takes in
     * drawHorizontalDivider and drawVerticalDivider.
     */
    private static final boolean ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    private Drawable dividerDrawable;
    private boolean dividerIsColorDrawable;
    /**
     * Divider thickness in pixels, taken from the drawable's intrinsic size and 0 with no
     * drawable; it is used both as the reserved margin and as the drawn thickness.
     */
    protected int dividerWidth;
    protected int dividerHeight;
    /**
     * Bit flags made of SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE and SHOW_DIVIDER_END; 0 means
     * no dividers at all.
     */
    private int showDividers;
    /**
     * Inset applied at both ends of each divider along the cross axis; it changes only the drawn
     * bounds, not measurement.
     */
    private int dividerPadding;
    private boolean measureWithLargestChild;


    public IcsLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Runs the setter so the divider size and the will-not-draw flag are set up together with
        // the drawable; a missing attribute gives null and no divider.
        setDividerDrawable(a.getDrawable(0));
        showDividers = a.getInt(2, 0);
        dividerPadding = a.getDimensionPixelSize(3, 0);
        measureWithLargestChild = a.getBoolean(1, false);
        // The TypedArray must be recycled once its values are copied into fields.
        a.recycle();
    }

    @Override
    public void setShowDividers(int showDividers)
    {
        // Only a change needs relayout and redraw, because the flags decide which children get
        // divider margins and which dividers are painted.
        if (showDividers != this.showDividers)
        {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }

    @Override
    public int getShowDividers()
    {
        return showDividers;
    }

    @Override
    public void setDividerDrawable(Drawable divider)
    {
        // Passing the current instance again returns early and skips the relayout.
        if (divider == dividerDrawable)
        {
            return;
        }
        dividerDrawable = divider;
        dividerIsColorDrawable = divider instanceof ColorDrawable;
        if (divider != null)
        {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        }
        else
        {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // A ViewGroup that will not draw skips onDraw, so drawing is switched on only while a
        // divider exists; otherwise the dividers would never be painted.
        setWillNotDraw(divider == null);
        // Divider size feeds the child margins, so a new drawable needs a fresh measure pass.
        requestLayout();
    }

    @Override
    public void setDividerPadding(int padding)
    {
        dividerPadding = padding;
    }

    @Override
    public int getDividerPadding()
    {
        return dividerPadding;
    }

    @Override
    public int getDividerWidth()
    {
        return dividerWidth;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec,
                                           int widthUsed, int parentHeightMeasureSpec, int heightUsed)
    {
        // The child's index is what hasDividerAt uses to decide whether this child carries a
        // divider margin.
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();

        // The divider thickness replaces the child's leading margin on that side before the base
        // class measures it, so the layout counts the divider in the total size. Any margin the
        // child had there is overwritten.
        if (hasDividerAt(index))
        {
            // Add divider to the margin
            if (orientation == VERTICAL)
            {
                params.topMargin = dividerHeight;
            }
            else
            {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        // Only the last child reserves the trailing END divider, in its bottom or right margin.
        if (index == count - 1 && hasDividerAt(count))
        {
            if (orientation == VERTICAL)
            {
                params.bottomMargin = dividerHeight;
            }
            else
            {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Dividers are painted before super.onDraw, in the margin gaps reserved during measuring.
        if (dividerDrawable != null)
        {
            if (getOrientation() == VERTICAL)
            {
                drawVerticalDividers(canvas);
            }
            else
            {
                drawHorizontalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    void drawVerticalDividers(Canvas canvas)
    {
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            // GONE children get no divider, even when hasDividerAt would say so.
            if (child != null && child.getVisibility() != View.GONE)
            {
                if (hasDividerAt(i))
                {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // The divider sits in the reserved top margin just above the child. For
                    // example, child top 100 with margin 2 draws the divider from 98 to 100.
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }
        if (hasDividerAt(count))
        {
            // With no children, count is 0 and getChildAt(-1) gives null, so the divider is placed
            // against the bottom padding. hasDividerAt(0) then answers from the BEGINNING flag,
            // because index 0 is checked first.
            final View child = getChildAt(count - 1);
            final int bottom;
            if (child == null)
            {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            }
            else
            {
                // The END divider starts at the last child's bottom edge, inside the bottom margin
                // reserved for it.
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    void drawHorizontalDividers(Canvas canvas)
    {
        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != View.GONE)
            {
                if (hasDividerAt(i))
                {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // Same placement as in drawVerticalDividers, but on the horizontal axis: the
                    // divider fills the left margin reserved before the child.
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }
        if (hasDividerAt(count))
        {
            final View child = getChildAt(count - 1);
            final int right;
            if (child == null)
            {
                // Empty-layout case: the divider is placed against the right padding, width
                // dividerWidth.
                right = getWidth() - getPaddingRight() - dividerWidth;
            }
            else
            {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    void drawHorizontalDivider(Canvas canvas, int top)
    {
        // Before HONEYCOMB a ColorDrawable divider is drawn under a clip set to the divider
        // rectangle, and its bounds are left alone. save and restore keep the clip from affecting
        // the rest of the drawing.
        if (dividerIsColorDrawable && !ICS_OR_LATER)
        {
            canvas.save();
            canvas.clipRect(getPaddingLeft() + dividerPadding, top,
                    getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            dividerDrawable.draw(canvas);
            canvas.restore();
        }
        else
        {
            // The divider spans the width between the paddings, shrunk by dividerPadding at each
            // end, and is dividerHeight tall from top.
            dividerDrawable.setBounds(getPaddingLeft() + dividerPadding, top,
                    getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            dividerDrawable.draw(canvas);
        }
    }

    void drawVerticalDivider(Canvas canvas, int left)
    {
        // Same clip-versus-bounds choice as drawHorizontalDivider, rotated: the divider spans the
        // height between the paddings, minus dividerPadding at each end.
        if (dividerIsColorDrawable && !ICS_OR_LATER)
        {
            canvas.save();
            canvas.clipRect(left, getPaddingTop() + dividerPadding,
                    left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            dividerDrawable.draw(canvas);
            canvas.restore();
        }
        else
        {
            dividerDrawable.setBounds(left, getPaddingTop() + dividerPadding,
                    left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            dividerDrawable.draw(canvas);
        }
    }

    /**
     * Index 0 is the leading position, index equal to the child count is the trailing position,
     * and anything between is a middle slot before that child. With no children, 0 is both, and
     * the BEGINNING check wins.
     */
    protected boolean hasDividerAt(int childIndex)
    {
        if (childIndex == 0)
        {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        }
        else if (childIndex == getChildCount())
        {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        }
        else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0)
        {
            // A middle divider is shown only when some earlier child is not GONE, so no divider
            // appears between the start and the first visible child. For example, with children A
            // (GONE) and B, B at index 1 gets no middle divider. The child's own visibility is not
            // checked here.
            boolean hasVisibleViewBefore = false;

            for (int i = childIndex - 1; i >= 0; i--)
            {
                if (getChildAt(i).getVisibility() != GONE)
                {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }
        return false;
    }


    @Override
    public boolean isMeasureWithLargestChildEnabled()
    {
        return measureWithLargestChild;
    }

    /**
     * When set to true, all views with a weight, using in this layout will
     * be forced to the dimensions of the largest child.  The direction
     * (horizontal, vertical) is determined by the orientation property
     * of this layout.
     *
     * @param enabled {@code true} to enable, {@code false} to disable
     * @see #setOrientation(int)
     */
    @Override
    public void setMeasureWithLargestChildEnabled(boolean enabled)
    {
        measureWithLargestChild = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The base measure runs first, because the largest-child pass reads the measured sizes it
        // produces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureWithLargestChild)
        {
            switch (getOrientation())
            {
                case HORIZONTAL:
                    measureHorizontalWithLargestChild();
                    break;

                case VERTICAL:
                    measureVerticalWithLargestChild();
                    break;

            }
        }
    }

    private void measureHorizontalWithLargestChild()
    {
        int childCount = getChildCount();

        int maxChildWidth = 0;
        // This maximum includes every child, GONE ones too.
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            maxChildWidth = Math.max(child.getMeasuredWidth(), maxChildWidth);
        }

        int totalWidth = 0;
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);

            if (child == null || child.getVisibility() == View.GONE)
            {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Weighted children are remeasured at exactly the largest width and keep their
            // measured height. Unweighted children keep their own width. For example, widths 40
            // (weight 1), 60 (no weight) and 80 (weight 1) give a maximum of 80 and a child sum of
            // 80+60+80=220.
            if (lp.weight > 0)
            {
                // force children to be the same width
                child.measure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                totalWidth += maxChildWidth;
            }
            else
            {
                totalWidth += child.getMeasuredWidth();
            }

            // Margins include any divider thickness written by measureChildWithMargins, so
            // dividers are counted here without a separate step.
            totalWidth += lp.leftMargin + lp.rightMargin;
        }

        totalWidth += getPaddingLeft() + getPaddingRight();
        // Only the width is replaced; the height from the base measure stays.
        setMeasuredDimension(totalWidth, getMeasuredHeight());
    }

    private void measureVerticalWithLargestChild()
    {
        int childCount = getChildCount();

        int maxChildHeight = 0;
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            // As in the horizontal pass, GONE children also count toward the maximum height.
            maxChildHeight = Math.max(child.getMeasuredHeight(), maxChildHeight);
        }

        int totalHeight = 0;
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);

            if (child == null || child.getVisibility() == View.GONE)
            {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Weighted children are forced to the largest height and keep their measured width.
            // Others add their own height.
            if (lp.weight > 0)
            {
                // force children to be the same height
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
                totalHeight += maxChildHeight;
            }
            else
            {
                totalHeight += child.getMeasuredHeight();
            }

            totalHeight += lp.topMargin + lp.bottomMargin;
        }

        totalHeight += getPaddingTop() + getPaddingBottom();
        // Only the height is replaced; the width from the base measure stays.
        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }
}
