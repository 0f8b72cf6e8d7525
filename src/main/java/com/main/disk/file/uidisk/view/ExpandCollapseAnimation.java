/*
 * Slides a LinearLayout child open or shut by animating its bottom margin between -fullHeight and
 * 0, using the height measured when the animation is built. Mode 0 expands and any other mode
 * collapses. Each frame sets the margin and requests layout. The last frame snaps to the exact end
 * value, and a collapse finishes by setting the view to GONE.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.common.log.Logger;

public class ExpandCollapseAnimation extends Animation {

    private View target;
    private LinearLayout.LayoutParams layoutParams;
    private int expandMode;
    private int fullHeight;

    // mode 0 expands the target, any other mode collapses it
    public ExpandCollapseAnimation(View target, int mode) {
        this.target = target;
        // The target must already be measured. A measured height of 0 makes every frame set a
        // margin of 0, so nothing moves.
        fullHeight = this.target.getMeasuredHeight();
        // The cast requires the target's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException.
        layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        expandMode = mode;
        if (expandMode == 0) {
            layoutParams.bottomMargin = -fullHeight;
        } else {
            layoutParams.bottomMargin = 0;
        }
        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            if (expandMode == 0) {
                // With fullHeight 200 and interpolatedTime 0.25, the margin is -200 + 50 = -150.
                layoutParams.bottomMargin =  -fullHeight + (int) (fullHeight * interpolatedTime);
            } else {
                // With fullHeight 200 and interpolatedTime 0.25, the margin is -50, and it grows
                // toward -200 as the collapse runs.
                layoutParams.bottomMargin =   -(int) (fullHeight * interpolatedTime);
            }
            Logger.debug("ExpandCollapseAnimation", "anim height " + layoutParams.bottomMargin);
            target.requestLayout();
        } else {
            if (expandMode == 0) {
                layoutParams.bottomMargin = 0;
                target.requestLayout();
            } else {
                layoutParams.bottomMargin = -fullHeight;
                target.setVisibility(View.GONE);
                target.requestLayout();
            }
        }
    }
}
