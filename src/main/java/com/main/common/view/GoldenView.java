/*
 * Lays out exactly two children so that one takes about 0.618 of the length along the orientation
 * and the other about 0.382. Orientation and which child gets the larger share come from styled
 * attributes read in the constructor. onMeasure rejects any other child count and applies the
 * orientation before normal LinearLayout measuring; onLayout then, once only, writes the computed
 * sizes into the children's layout params, subtracting paddings and margins and clearing the
 * margin and padding between the two children.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.androidclient.AppStyleables;

/**
 * 黄金分割布局，该view中只允许有两个子view，它们的高度比例总是呈1.618的比例关系，大概是0.618:0.382
 */
public class GoldenView extends LinearLayout {

    private int horizontalPosition;
    private int verticalPosition;
    /**
     * Starts true and is cleared after the first sizing pass, so later layouts keep the first
     * sizes even if this view is resized.
     */
    private boolean layoutPending = true;
    private int orientation;

    public GoldenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public GoldenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() != 2) {
            // Any count other than two throws, zero included.
            throw new IndexOutOfBoundsException("GoldenView : this view has only two child view");
        }

        if (orientation == VERTICAL) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, AppStyleables.GoldenView, defStyleAttr, 0);

        // Index 1 holds the orientation and defaults to horizontal; indexes 0 and 2 choose which
        // child gets the larger share, with 0 meaning the first child.
        orientation = typedArray.getInt(1, HORIZONTAL);
        horizontalPosition = typedArray.getInt(0, 0);
        verticalPosition = typedArray.getInt(2, 0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes are computed after the normal layout so getWidth and getHeight are known; the new
        // params take effect when the children are next measured.
        super.onLayout(changed, l, t, r, b);
        if (layoutPending) {
            if (orientation == VERTICAL) {
                View itemView = getChildAt(0);
                MarginLayoutParams params1 = (MarginLayoutParams) itemView.getLayoutParams();
                // With position 0 the first child is the large one: for height 1000 and no
                // paddings or margins it gets 618 and the second child 382 after truncation to
                // int.
                if (verticalPosition == 0) {
                    params1.height = (int) (getHeight() * 0.618F -
                            itemView.getPaddingBottom() - itemView.getPaddingTop() - params1.topMargin -
                            params1.bottomMargin - getPaddingTop());

                } else {
                    // When the first child is the smaller one, its bottom margin and bottom
                    // padding are cleared so no gap is left between the two children.
                    params1.bottomMargin = 0;
                    itemView.setPadding(itemView.getPaddingLeft(),
                            itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
                    params1.height = (int) (getHeight() * 0.38200003F -
                            itemView.getPaddingBottom() - getPaddingBottom());
                }

                itemView = getChildAt(1);
                params1 = (MarginLayoutParams) itemView.getLayoutParams();
                if (verticalPosition == 0) {
                    // The second child loses its top margin and top padding here, mirroring the
                    // clearing done on the first child in the other case.
                    params1.topMargin = 0;
                    itemView.setPadding(itemView.getPaddingLeft(), 0,
                            itemView.getPaddingRight(), itemView.getPaddingBottom());
                    params1.height = (int) (getHeight() * 0.38200003F -
                            itemView.getPaddingTop() - getPaddingTop());

                } else {
                    params1.height = (int) (getHeight() * 0.618F -
                            itemView.getPaddingBottom() - itemView.getPaddingTop() - params1.topMargin -
                            params1.bottomMargin - getPaddingBottom());
                }

            } else {
                View itemView = getChildAt(0);
                MarginLayoutParams params1 = (MarginLayoutParams) itemView.getLayoutParams();
                // Horizontal mode repeats the vertical rules with widths and left and right
                // margins and paddings; for width 500 with position 0 and no spacing, the children
                // get 309 and 191.
                if (horizontalPosition == 0) {
                    params1.width = (int) (getWidth() * 0.618F -
                            itemView.getPaddingRight() - itemView.getPaddingLeft() - params1.leftMargin -
                            params1.rightMargin - getPaddingLeft());
                } else {
                    params1.rightMargin = 0;
                    itemView.setPadding(itemView.getPaddingLeft(),
                            itemView.getPaddingTop(), 0, itemView.getPaddingBottom());
                    params1.width = (int) (getWidth() * 0.38200003F -
                            itemView.getPaddingLeft() - getPaddingLeft());
                }

                itemView = getChildAt(1);
                params1 = (MarginLayoutParams) itemView.getLayoutParams();
                if (horizontalPosition == 0) {
                    params1.leftMargin = 0;
                    itemView.setPadding(0, itemView.getPaddingTop(),
                            itemView.getPaddingRight(), itemView.getPaddingBottom());
                    params1.width = (int) (getWidth() * 0.38200003F -
                            itemView.getPaddingRight() - getPaddingRight());
                } else {
                    params1.width = (int) (getWidth() * 0.618F -
                            itemView.getPaddingRight() - itemView.getPaddingLeft() - params1.leftMargin -
                            params1.rightMargin - getPaddingRight());
                }
            }
            layoutPending = false;
        }
    }
}
