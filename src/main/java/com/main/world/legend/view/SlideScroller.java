/*
 * Scroller that gives every scroll one fixed duration, 1500 ms unless setDuration changes it, no
 * matter what duration the caller passes. Both startScroll forms go through that value.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlideScroller extends Scroller {
    private int duration = 1500;
    final SlideShowView slideShowView;

    public SlideScroller(SlideShowView slideShowView, Context context, Interpolator interpolator){
        super(context, interpolator);
        this.slideShowView =slideShowView;
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form also uses the fixed duration instead of Scroller's default.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int time) {
        // Only scrolls started after this call use the new value.
        duration = time;
    }
}
