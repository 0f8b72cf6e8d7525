/*
 * Scroller for FlyBanner's ViewPager that replaces every requested scroll duration with its own
 * field. The field is 1500 ms by default and can be changed through setDuration, so page changes
 * always animate for that length.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {
    final FlyBanner banner;

    private int duration = 1500;

    public BannerScroller(FlyBanner flyBanner, Context context, Interpolator interpolator) {
        super(context, interpolator);
        banner = flyBanner;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is ignored in both overloads; only the field counts.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
