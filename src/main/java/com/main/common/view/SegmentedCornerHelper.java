/*
 * Chooses the corner radii for a child of a SegmentedGroup from its index and the child count, so
 * only the outer ends of the row or column are rounded. The constructor builds six arrays once, in
 * Android's eight-float corner-radii order: x and y per corner, from top-left clockwise to
 * bottom-left. getCornerRadii returns one of them and recomputes only when the count or position
 * differs from the last query.
 */
package com.main.common.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

class SegmentedCornerHelper {
    private final SegmentedGroup group;
    private final int checkedRes;
    private final int uncheckedRes;
    private float radius;

    private final float[] startRoundCorners;
    private final float[] endRoundCorners;
    private final float[] allRoundCorners;
    private final float[] topRoundCorners;
    private final float[] bottomRoundCorners;
    private final float[] squareCorners;
    private final float borderWidth;

    private int lastChildCount;
    private int lastPosition;
    private float[] currentCorners;

    public SegmentedCornerHelper(SegmentedGroup group, float radius) {
        this.group = group;
        this.checkedRes = R.drawable.radio_checked;
        this.uncheckedRes = R.drawable.radio_unchecked;
        // -1 never matches a real count and index pair, so the first query always computes.
        this.lastChildCount = -1;
        this.lastPosition = -1;
        this.radius = radius;
        // Corners that should look square get 0.1 dp instead of the radius.
        this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.1f,group.getResources().getDisplayMetrics());

        this.startRoundCorners = new float[] {
                this.radius, this.radius,
                borderWidth, borderWidth,
                borderWidth, borderWidth,
                this.radius, this.radius
        };

        this.endRoundCorners = new float[] {
                borderWidth, borderWidth,
                this.radius, this.radius,
                this.radius, this.radius,
                borderWidth, borderWidth
        };

        this.squareCorners = new float[] {
                borderWidth, borderWidth,
                borderWidth, borderWidth,
                borderWidth, borderWidth,
                borderWidth, borderWidth
        };

        this.allRoundCorners = new float[] {
                this.radius, this.radius,
                this.radius, this.radius,
                this.radius, this.radius,
                this.radius, this.radius
        };

        this.topRoundCorners = new float[] {
                this.radius, this.radius,
                this.radius, this.radius,
                borderWidth, borderWidth,
                borderWidth, borderWidth
        };

        this.bottomRoundCorners = new float[] {
                borderWidth, borderWidth,
                borderWidth, borderWidth,
                this.radius, this.radius,
                this.radius, this.radius
        };
    }

    private int getItemCount() {
        return group.getChildCount();
    }

    private int indexOfItem(View child) {
        return group.indexOfChild(child);
    }

    private void updateCorners(int childCount, int position) {
        if (lastChildCount == childCount && lastPosition == position) {
            return;
        }

        lastChildCount = childCount;
        lastPosition = position;

        // For three horizontal children, index 0 gets startRoundCorners, 1 gets squareCorners and
        // 2 gets endRoundCorners. A lone child gets all four corners rounded, whatever the
        // orientation.
        if (lastChildCount == 1) {
            currentCorners = allRoundCorners;
        } else if (lastPosition == 0) {
            currentCorners = (group.getOrientation() == LinearLayout.HORIZONTAL) ? startRoundCorners : topRoundCorners;
        } else if (lastPosition == lastChildCount - 1) {
            currentCorners = (group.getOrientation() == LinearLayout.HORIZONTAL) ? endRoundCorners : bottomRoundCorners;
        } else {
            currentCorners = squareCorners;
        }
    }

    /**
     * Returns a shared array, not a copy, so callers must not modify it: later calls for other
     * children hand out the same instances.
     */
    public float[] getCornerRadii(View child) {
        updateCorners(getItemCount(), indexOfItem(child));
        return currentCorners;
    }

    /**
     * Both getters return the resources directly; checkedRes and uncheckedRes hold the same
     * values.
     */
    public int getCheckedRes() {
        return R.drawable.radio_checked;
    }

    public int getUncheckedRes() {
        return R.drawable.radio_unchecked;
    }
}
