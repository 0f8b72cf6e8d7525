package com.main.common.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Small view animations.
 */
public class ViewAnimUtils {

    /**
     * Animates the view's layout height from its current height to toHeight (0 folds it away).
     */
    public static void animateHeight(final View view, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), toHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
    }
}
