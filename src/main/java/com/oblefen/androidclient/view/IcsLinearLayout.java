/*
 * Lays out children like LinearLayout, but draws the divider itself and reserves room for it
 * through child margins. The constructor reads the divider attributes, and setDividerDrawable
 * records the divider size and turns drawing on only while a divider exists. During measurement,
 * measureChildWithMargins writes the divider thickness into the margin before each child that gets
 * a divider and after the last child; onDraw later paints the divider into those gaps.
 * hasDividerBeforeChildAt is the single rule both passes share, driven by the showDividers flags.
 * When measureWithLargestChild is on, onMeasure adds a pass that stretches weighted children to
 * the largest child's size.
 */
package com.oblefen.androidclient.view;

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
 * A linear layout that paints its own dividers.
 */
public class IcsLinearLayout extends LinearLayout {
    /**
     * Decides, once per process, whether color dividers are drawn through a clip or through
     * bounds.
     */
    private static final boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Intrinsic divider size, set to 0 when there is no divider. It is used both as the reserved
     * margin and as the drawn thickness.
     */
    protected int dividerWidth;
    protected int dividerHeight;

    private Drawable divider;
    private boolean dividerIsColor;

    /**
     * Bit flags SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE and SHOW_DIVIDER_END, combined with
     * OR.
     */
    private int showDividers;
    /**
     * Inset of the divider from both ends along its length.
     */
    private int dividerPadding;
    private boolean measureWithLargestChild;

    /**
     * The order here fixes the TypedArray indexes used below: 0 is divider, 1 is
     * measureWithLargestChild, 2 is showDividers and 3 is dividerPadding.
     */
    private static final int[] DIVIDER_ATTRS = {android.R.attr.divider, android.R.attr.measureWithLargestChild, android.R.attr.showDividers, android.R.attr.dividerPadding};

    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With none of these attributes set, there is no divider, no dividers are shown, padding
        // is zero and the largest-child pass is off.
        TypedArray a = context.obtainStyledAttributes(attrs, DIVIDER_ATTRS);
        setDividerDrawable(a.getDrawable(0));
        showDividers = a.getInt(2, SHOW_DIVIDER_NONE);
        dividerPadding = a.getDimensionPixelSize(3, 0);
        measureWithLargestChild = a.getBoolean(1, false);
        // Every read has to happen before recycle, because the array must not be used afterwards.
        a.recycle();
    }

    @Override
    public void setShowDividers(int showDividers) {
        // Only a change triggers a new layout and redraw. Setting the same value again just
        // repeats the assignment.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }

    @Override
    public int getShowDividers() {
        return showDividers;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        if (divider != this.divider) {
            this.divider = divider;
            dividerIsColor = divider instanceof ColorDrawable;
            if (divider != null) {
                dividerWidth = divider.getIntrinsicWidth();
                dividerHeight = divider.getIntrinsicHeight();
            }
            else {
                dividerWidth = 0;
                dividerHeight = 0;
            }
            // With no divider, setWillNotDraw(true) lets the view skip onDraw; a new divider turns
            // drawing back on.
            setWillNotDraw(divider == null);
            // A layout is requested because the divider size feeds the child margins.
            requestLayout();
        }
    }

    @Override
    public void setDividerPadding(int padding) {
        // Only stored here. It takes effect at the next draw.
        this.dividerPadding = padding;
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    @Override
    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Writes the divider size straight into the child's LayoutParams, replacing any top or left
     * margin the child had on that side. The value persists after measuring, and super then counts
     * it.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams)child.getLayoutParams();
        if (hasDividerBeforeChildAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            }
            else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        // The last child also carries the end divider in its bottom or right margin, checked
        // through index count.
        if (index == count - 1) {
            if (hasDividerBeforeChildAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                }
                else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        // Runs after the margins are set, so this measurement already includes the divider space.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted in onDraw, before the children draw, so a child that overlaps the gap covers the
        // divider.
        if (this.divider != null) {
            if (getOrientation() == VERTICAL) {
                drawVerticalDividers(canvas);
            }
            else {
                drawHorizontalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    void drawVerticalDividers(Canvas canvas) {
        int bottom;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            if (hasDividerBeforeChildAt(i)) {
                final LayoutParams lp = (LayoutParams)child.getLayoutParams();
                // The divider fills the reserved top margin and ends at the child's top edge. For
                // example, with child top 120 and dividerHeight 2, it covers 118 to 120.
                bottom = child.getTop() - lp.topMargin;
                drawHorizontalDivider(canvas, bottom);
            }
        }

        // The end divider sits below the last child, inside its bottom margin. With no children,
        // count is 0, so this asks about the beginning flag, and getChildAt(-1) gives null,
        // placing the divider just above the bottom padding.
        if (hasDividerBeforeChildAt(count)) {
            View child = getChildAt(count - 1);
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            }
            else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    void drawHorizontalDividers(Canvas canvas) {
        int right;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            if (hasDividerBeforeChildAt(i)) {
                final LayoutParams lp = (LayoutParams)child.getLayoutParams();
                // Mirrors the vertical case: the divider fills the reserved left margin and ends
                // at the child's left edge.
                right = child.getLeft() - lp.leftMargin;
                drawVerticalDivider(canvas, right);
            }
        }

        if (hasDividerBeforeChildAt(count)) {
            View child = getChildAt(count - 1);
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            }
            else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    /**
     * Paints a bar dividerHeight tall starting at y = top, across the width minus padding and
     * dividerPadding on each side. For example, width 300, padding 10 on each side and
     * dividerPadding 5 give x from 15 to 285.
     */
    void drawHorizontalDivider(Canvas canvas, int top) {
        if (dividerIsColor && !isHoneycombOrLater) {
            // before Honeycomb, color dividers are drawn through a canvas clip
            canvas.save();
            // save and restore keep this clip from affecting anything drawn later.
            canvas.clipRect(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            divider.draw(canvas);
            canvas.restore();            
        }
        else {
            divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
            divider.draw(canvas);
        }
    }

    /**
     * Paints a bar dividerWidth wide starting at x = left, down the height minus padding and
     * dividerPadding at top and bottom.
     */
    void drawVerticalDivider(Canvas canvas, int left) {
        if (dividerIsColor && !isHoneycombOrLater) {
            // before Honeycomb, color dividers are drawn through a canvas clip
            canvas.save();
            canvas.clipRect(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            divider.draw(canvas);
            canvas.restore();            
        }
        else {
            divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
            divider.draw(canvas);
        }
    }

    /**
     * Index 0 asks about the beginning flag, an index equal to the child count asks about the end
     * flag, and any other index asks about the middle flag. A middle divider appears only if some
     * earlier child is not GONE; the child at childIndex itself is not checked. For example, with
     * children [gone, visible, visible] and MIDDLE set, index 1 gives false and index 2 gives
     * true.
     */
    protected boolean hasDividerBeforeChildAt(int childIndex) {
        if (childIndex == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        }
        else if (childIndex == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        }
        else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean hasVisibleViewBefore = false;
            for (int i = childIndex - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }
        return false;
    }
    
    @Override
    public boolean isMeasureWithLargestChildEnabled() {
        return measureWithLargestChild;
    }

    @Override
    public void setMeasureWithLargestChildEnabled(boolean enabled) {
        measureWithLargestChild = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal LinearLayout measurement runs first. The largest-child pass then only
        // corrects weighted children and the total size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measureWithLargestChild)
            return;

        int orientation = getOrientation();
        switch (orientation) {
            case HORIZONTAL: {
                measureHorizontalWithLargestChild();
                break;
            }
            case VERTICAL: {
                measureVerticalWithLargestChild();
                break;
            }
        }
    }

    /**
     * The largest width is taken over every child, GONE ones included. Each visible child with
     * positive weight is remeasured to exactly that width at its current height. The layout width
     * becomes padding plus child widths plus horizontal margins, and those margins include any
     * divider space. For example, weighted children measured at 40 and 60, no margins and padding
     * 10 on each side: both become 60 and the width is 140.
     */
    private void measureHorizontalWithLargestChild() {
        int childCount = getChildCount();
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            maxWidth = Math.max(cw, maxWidth);
        }

        int remainder = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE)
                continue;

            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            if (lp.weight > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                remainder += maxWidth;
            }
            else {
                remainder += child.getMeasuredWidth();
            }

            remainder += lp.leftMargin + lp.rightMargin;
        }

        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + remainder, getMeasuredHeight());
    }

    /**
     * Vertical counterpart of the horizontal pass: weighted children get the largest height, the
     * height is recomputed the same way, and the measured width is kept.
     */
    private void measureVerticalWithLargestChild() {
        int childCount = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int ch = child.getMeasuredHeight();
            maxHeight = Math.max(ch, maxHeight);
        }
        int remainder = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE)
                continue;

            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            if (lp.weight > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
                remainder += maxHeight;
            }
            else {
                remainder += child.getMeasuredHeight();
            }

            remainder += lp.topMargin + lp.bottomMargin;
        }

        int param = getPaddingTop() + getPaddingBottom() + remainder;
        setMeasuredDimension(getMeasuredWidth(), param);
    }
}
