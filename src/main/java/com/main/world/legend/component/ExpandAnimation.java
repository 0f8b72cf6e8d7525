/*
 * Animates a content view's height from a start value to an end value and caps the
 * ExpandableTextView's text height just below it on each frame. The duration is read from
 * textView.animationDuration when the animation is constructed.
 */
package com.main.world.legend.component;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final ExpandableTextView textView;
    private final View contentView;
    private final int startHeight;
    private final int endHeight;

    ExpandAnimation(ExpandableTextView textView, View contentView, int startHeight, int endHeight) {
        this.textView = textView;
        this.contentView = contentView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(textView.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend: start 100 and end 300 at interpolatedTime 0.5 give 200.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // The text gets the new height minus textBottomMargin, leaving that margin outside the
        // text.
        textView.contentText.setMaxHeight(newHeight - textView.textBottomMargin);
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = newHeight;
        contentView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
