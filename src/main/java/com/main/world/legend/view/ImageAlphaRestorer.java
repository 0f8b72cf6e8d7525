/*
 * Sets a saved alpha back on a LegendHomeFaceView when an animation is cancelled, not when it ends
 * normally. A SoftReference holds the view, so a view that has been collected is skipped.
 */
package com.main.world.legend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.lang.ref.SoftReference;

class ImageAlphaRestorer extends AnimatorListenerAdapter {

    private SoftReference<LegendHomeFaceView> viewRef;

    private int alpha;

    ImageAlphaRestorer(LegendHomeFaceView view, int alpha) {
        this.alpha = alpha;
        viewRef = new SoftReference<LegendHomeFaceView>(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LegendHomeFaceView view = viewRef.get();
        if (view != null) {
            view.setImageViewAlpha(alpha);
        }
    }
}
