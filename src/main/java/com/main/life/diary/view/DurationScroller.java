/*
 * Scroller that ignores any duration a caller passes and animates for its own configured duration.
 * That duration is 2000 ms unless setDuration changes it.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 2000;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is overwritten here, so a caller's own timing never takes effect.
        duration = this.duration;
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        int duration = this.duration;
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
