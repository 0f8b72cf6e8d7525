/*
 * Splits two children along the golden ratio: one gets about 0.618 of the layout's height or width
 * and the other about 0.382. Attribute index 0 picks vertical (value 1) or horizontal stacking.
 * Indexes 1 and 2 choose, for horizontal and vertical stacking respectively, whether the larger
 * part comes first (0) or second. onMeasure requires exactly two children, and onLayout rewrites
 * their size parameters once, guarded by needsLayout. The parameters are changed in place after
 * super.onLayout without setLayoutParams, so the new sizes take effect on a later measure pass.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblefen.androidclient.AppResources;

public class GoldenView extends LinearLayout {

    /**
     * Set to false after the first onLayout, so later size changes of this view do not recompute
     * the children's split.
     */
    private boolean needsLayout = true;
    private int orientation;
    private int horizontalAlign;
    private int verticalAlign;
    public GoldenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }
    public GoldenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any child count other than two throws during measuring, so children must be added before
        // the first layout.
        if (getChildCount() != 2) throw new IndexOutOfBoundsException(
                "GoldenView : this view has only two child view");
        if (orientation == 1) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The three values are read from this styleable's indexes 0 to 2, each defaulting to 0.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.GoldenView, defStyle, 0);
        orientation = a.getInt(0, 0);
        horizontalAlign = a.getInt(1, 0);
        verticalAlign = a.getInt(2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needsLayout) {
            if (orientation == 1) {

                View v = getChildAt(0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // For example, with a height of 1000 px and no padding or margins, top-aligned
                // gives child 0 a height of 618 and child 1 a height of 382 (0.38200003 × 1000 =
                // 382.00003, truncated).
                if (verticalAlign == 0) {
                    // 竖向排列时为靠上对齐
                    lp.height = (int) (getHeight() * 0.618f - v.getPaddingBottom() - v.getPaddingTop() - lp.topMargin - lp.bottomMargin - getPaddingTop());
                } else {
                    // With the larger part second, child 0 becomes the smaller top part. Its
                    // bottom margin and bottom padding, the edge facing child 1, are zeroed before
                    // its 0.382 height is computed.
                    lp.bottomMargin = 0;
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
                    lp.height = (int) (getHeight() * 0.38200003f - v.getPaddingBottom() - getPaddingBottom());
                }

                View v2 = getChildAt(1);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) v2.getLayoutParams();
                if (verticalAlign == 0) {
                    // With the larger part first, child 1 is the smaller part, so its top margin
                    // and top padding, the edge facing child 0, are zeroed.
                    lp2.topMargin = 0;
                    v2.setPadding(v2.getPaddingLeft(), 0, v2.getPaddingRight(), v2.getPaddingBottom());
                    lp2.height = (int) (getHeight() * 0.38200003f - v2.getPaddingTop() - getPaddingTop());
                } else {
                    lp2.height = (int) (getHeight() * 0.618f - v2.getPaddingBottom() - v2.getPaddingTop() - lp2.topMargin - lp2.bottomMargin - getPaddingBottom());
                }

            } else {
                // In horizontal mode v2 is child 0, the left part, and v is child 1, the right
                // part.
                View v2 = getChildAt(0);
                ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) v2.getLayoutParams();
                if (horizontalAlign == 0) {
                    // 横向排列时为靠左对齐
                    lp2.width = (int) (getWidth() * 0.618f - v2.getPaddingRight() - v2.getPaddingLeft() - lp2.leftMargin - lp2.rightMargin - getPaddingLeft());
                } else {
                    // With the larger part second, the smaller left child loses its right margin
                    // and right padding so that its 0.382 width meets child 1 directly.
                    lp2.rightMargin = 0;
                    v2.setPadding(v2.getPaddingLeft(), v2.getPaddingTop(), 0, v2.getPaddingBottom());
                    lp2.width = (int) (getWidth() * 0.38200003f - v2.getPaddingLeft() - getPaddingLeft());
                }
                View v = getChildAt(1);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                if (horizontalAlign == 0) {
                    // With the larger part first, the smaller right child loses its left margin
                    // and left padding, and its width is 0.382 of the total less its right padding
                    // and the layout's right padding.
                    lp.leftMargin = 0;
                    v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
                    lp.width = (int) (getWidth() * 0.38200003f - v.getPaddingRight() - getPaddingRight());
                } else {
                    lp.width = (int) (getWidth() * 0.618f - v.getPaddingRight() - v.getPaddingLeft() - lp.leftMargin - lp.rightMargin - getPaddingRight());
                }
            }
            needsLayout = false;
        }
    }

}
