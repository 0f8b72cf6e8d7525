package com.main.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Animation target whose "leftMargin" property moves a view by its left margin (for
 * ObjectAnimator.ofInt(target, "leftMargin", ...)).
 */
class MarginAnimationTarget {

    private final DragLayout layout;
    private final View view;

    MarginAnimationTarget(DragLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    public int getLeftMargin() {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
        layout.currentLeft = leftMargin;
    }
}
