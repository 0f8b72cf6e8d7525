/*
 * Draws a divider for each visible item of a RecyclerView and reserves room for it below each
 * item. A constructor picks how the divider is drawn: the theme's list divider drawable, a
 * drawable resource, or a solid colour rectangle of a given thickness. getItemOffsets always adds
 * dividerHeight at the item's bottom. onDraw then paints, for each attached child, either a strip
 * under it (vertical) or a strip to its right (horizontal), using whichever of the drawable and
 * the paint are set.
 */
package com.main.partner.device.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Attribute set used to read the theme's list divider drawable in the base constructor.
     */
    private static final int[] listDividerAttrs = {
            android.R.attr.listDivider
    };

    private int orientation;
    private Drawable divider;
    private Paint paint;
    /**
     * Thickness in pixels, both for the offset and the painted strip; stays 2 with the base
     * constructor, which sets no height of its own.
     */
    private int dividerHeight = 2;

    /**
     * Only LinearLayoutManager.HORIZONTAL or VERTICAL is accepted; any other value throws before
     * anything is loaded.
     */
    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The TypedArray must be recycled after reading, so the drawable is taken out first.
        TypedArray a = context.obtainStyledAttributes(listDividerAttrs);
        divider = a.getDrawable(0);
        a.recycle();

    }

    /**
     * Replaces the theme drawable with the resource and takes the thickness from its intrinsic
     * height.
     */
    public RecycleViewDivider(Context context, int orientation, @DrawableRes int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * The chained constructor still loads the theme drawable, so both that drawable and this
     * colour rectangle are painted, the rectangle on top.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom is set, whatever the orientation, so each item gets dividerHeight pixels
        // of space below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than VERTICAL, which can only be HORIZONTAL after the constructor
        // check, takes the horizontal branch.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The strip spans the parent's width inside its padding, e.g. width 1080 with 16 padding
        // on each side gives left 16, right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin: a child ending at 300 with
            // bottomMargin 8 and height 2 gives top 308, bottom 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // Either source may be null; when both are set, both are drawn to the same bounds.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }


    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The strip spans the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts right of the child's right margin and is dividerHeight wide, e.g.
            // right 200 plus margin 4 gives 204 to 206.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
