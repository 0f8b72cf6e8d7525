/*
 * A Scroller for the banner's ViewPager that ignores any duration a caller asks for and uses its
 * own. That is 1500 ms unless setDuration changes it, so every page change animates for the same
 * length of time.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class AloneBannerScroller extends Scroller {
    final FlyBanner4Alone alone;

    private int duration = 1500;

    public AloneBannerScroller(FlyBanner4Alone flyBanner, Context context, Interpolator interpolator) {
        super(context, interpolator);
        alone = flyBanner;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped in favour of the field, in this overload and
        // the next.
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
