/*
 * Draws solid dividers between RecyclerView items and reserves the room they need, in one of three
 * modes: horizontal list, vertical list or grid. getItemOffsets pushes each item away from its
 * neighbours by spacing pixels on chosen sides, and onDraw then paints rectangles of that same
 * thickness into the gaps with one Paint built in the constructor. Mode, color and thickness are
 * fixed by the constructor and are read again on every layout and draw pass. In grid mode both
 * steps act only when the layout manager is a GridLayoutManager.
 */
package com.main.disk.photo.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Title:ItemDecorationPowerful
 * Usage:RecyclerView分割线，支持横向，纵向，网格
 */

public class ItemDecorationPowerful extends RecyclerView.ItemDecoration {

    /**
     * Mode codes taken by the constructors and setDecorationType; any other value reaches the
     * default branches of onDraw and getItemOffsets.
     */
    private static final int TYPE_HORIZONTAL = 0;
    private static final int TYPE_VERTICAL = 1;
    private static final int TYPE_GRID = 2;

    private int decorationType;
    private Paint paint;
    /**
     * Divider thickness in pixels, used both as the offset size and as the rectangle width or
     * height, so the paint fills exactly the reserved gap.
     */
    private int spacing = 0;


    /**
     * Vertical list with a grey divider 2 pixels thick.
     */
    public ItemDecorationPowerful() {
        this(TYPE_VERTICAL);
    }

    //默认 2px 的 分割线
    public ItemDecorationPowerful(int type) {
        this(type, Color.parseColor("#808080"), 2);
    }

    /**
     * The Paint uses FILL style, so drawRect fills each divider instead of outlining it.
     */
    public ItemDecorationPowerful(int type, int color, int spacing) {
        setDecorationType(type);

        this.spacing = spacing;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Chooses the draw routine for the mode; item decorations draw before the item views, so the
     * dividers sit beneath the children. An unknown mode draws the same top dividers as vertical
     * mode.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        switch (decorationType) {
            case TYPE_HORIZONTAL:
                drawLeftDividers(c,parent);
                break;
            case TYPE_VERTICAL:
                drawTopDividers(c, parent);
                break;
            case TYPE_GRID:
                drawGridDividers(c, parent);
                break;
            default:
                drawTopDividers(c, parent);
                break;
        }
    }

    /**
     * Returns with no offsets while no adapter is set. Horizontal mode gives every item but
     * position 0 a left gap and vertical mode gives it a top gap, so no gap appears before the
     * first item.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // Used only by the default branch, which gives every item but the last a bottom gap.
        int childCount = adapter.getItemCount();
        switch (decorationType) {
            case TYPE_HORIZONTAL:
                if (position != 0) {
                    outRect.set(spacing, 0, 0, 0);
                }
                break;
            case TYPE_VERTICAL:
                if (position != 0) {
                    outRect.set(0, spacing, 0, 0);
                }
                break;
            case TYPE_GRID:
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    // With spanCount 3, position 0 gets gaps on all four sides, positions 1 and 2
                    // get top, right and bottom, positions 3, 6 and 9 get left, right and bottom,
                    // and the rest get only right and bottom. Every item therefore keeps a right
                    // and a bottom gap, and outer left and top edges go only to the first column
                    // and the first row.
                    int spanCount = ((GridLayoutManager) manager).getSpanCount();

                    //左上右下占位

                    //第一个
                    if (position == 0) {
                        outRect.set(spacing, spacing, spacing, spacing);
                    }

                    //第一行
                    else if (position + 1 <= spanCount) {
                        outRect.set(0, spacing, spacing, spacing);

                    }
                    // 一行第一个
                    else if ((position + spanCount) % spanCount == 0) {
                        outRect.set(spacing, 0, spacing, spacing);
                    }

                    else{
                        outRect.set(0, 0, spacing, spacing);
                    }

                }
                // When the manager is not a GridLayoutManager, outRect is left as it was passed
                // in.
                break;
            default:
                if (position != childCount - 1) {
                    outRect.set(0, 0, 0, spacing);
                }
                break;
        }
    }

    private void drawLeftDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            drawLeftDivider(c, childView, parent);
        }
    }

    private void drawTopDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            drawTopDivider(c, childView, parent);
        }
    }

    /**
     * Counts by child index among the views currently attached, not by adapter position. Every
     * child gets a right and a bottom strip. The first spanCount children also get a top strip,
     * and children whose index is a multiple of spanCount also get a left strip.
     */
    private void drawGridDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) manager).getSpanCount();

                //第一个
                if (i == 0) {
                    drawTopDivider(c, childView, parent);
                    drawLeftDivider(c, childView, parent);
                }

                //第一行
                 if (i + 1 <= spanCount) {
                    drawTopDivider(c, childView, parent);

                }
                // 一行第一个
                 if ((i + spanCount) % spanCount == 0) {
                    drawLeftDivider(c, childView, parent);

                }
                drawRightDivider(c, childView, parent);
                drawBottomDivider(c, childView, parent);
            }
        }
    }

    /**
     * Strip spacing wide just left of the child's left margin, from its top margin to its bottom
     * margin. In a grid it reaches spacing further down to fill the corner where it meets a bottom
     * strip.
     */
    private void drawLeftDivider(Canvas c, View childView, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int left = childView.getLeft() - spacing - layoutParams.leftMargin;
        int top = childView.getTop() - layoutParams.topMargin;
        int right = childView.getLeft() - layoutParams.leftMargin;
        int bottom = isGridLayout(parent) ? childView.getBottom() + layoutParams.bottomMargin + spacing : childView.getBottom() + layoutParams.bottomMargin;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Strip spacing tall just above the child's top margin; in a grid it starts spacing further
     * left to fill the top-left corner.
     */
    private void drawTopDivider(Canvas c, View childView, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int left = isGridLayout(parent) ? childView.getLeft() - layoutParams.leftMargin - spacing : childView.getLeft() - layoutParams.leftMargin;
        int top = childView.getTop() - layoutParams.topMargin - spacing;
        int right = childView.getRight() + layoutParams.rightMargin;
        int bottom = childView.getTop() - layoutParams.topMargin;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * In a grid this strip starts spacing higher to meet the top strip. For a child at left 100,
     * top 50, right 200, bottom 150 with no margins and spacing 2, it covers (200, 48, 202, 150).
     */
    private void drawRightDivider(Canvas c, View childView, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int left = childView.getRight() + layoutParams.rightMargin;
        int top = isGridLayout(parent) ? childView.getTop() - layoutParams.topMargin - spacing : childView.getTop() - layoutParams.topMargin;
        int right = left + spacing;
        int bottom = childView.getBottom() + layoutParams.bottomMargin;
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * In a grid this strip reaches spacing further right to fill the bottom-right corner; for that
     * same child it covers (100, 150, 202, 152).
     */
    private void drawBottomDivider(Canvas c, View childView, RecyclerView parent) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
        int left = childView.getLeft() - layoutParams.leftMargin;
        int top = childView.getBottom() + layoutParams.bottomMargin;
        int right = isGridLayout(parent) ? childView.getRight() + layoutParams.rightMargin + spacing : childView.getRight() + layoutParams.rightMargin;
        int bottom = top + spacing;
        c.drawRect(left, top, right, bottom, paint);
    }

    private boolean isGridLayout(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    /**
     * Stores the mode that the next onDraw and getItemOffsets passes read.
     */
    public void setDecorationType(int type) {
        if (decorationType != TYPE_HORIZONTAL && decorationType != TYPE_VERTICAL && decorationType != TYPE_GRID) {
            throw new IllegalArgumentException("ItemDecorationPowerful：分割线类型设置异常");
        }
        this.decorationType = type;
    }
}
