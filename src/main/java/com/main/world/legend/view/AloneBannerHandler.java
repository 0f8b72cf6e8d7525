/*
 * Auto-play for FlyBanner4Alone. Each message moves the banner one page forward, shows that page
 * in its ViewPager, and posts message 1000 again after the banner's interval.
 */
package com.main.world.legend.view;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class AloneBannerHandler extends WeakHandler<FlyBanner4Alone> {

    public AloneBannerHandler(FlyBanner4Alone entry) {
        super(entry);
    }

    @Override
    public void handleMessage(Message msg, FlyBanner4Alone entry) {
        entry.currentPosition++;
        entry.viewPager.setCurrentItem(entry.currentPosition);
        // Each message schedules the next, which keeps the loop running.
        entry.handler.sendEmptyMessageDelayed(1000, entry.interval);
    }
}
