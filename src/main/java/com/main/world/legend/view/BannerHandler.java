/*
 * Auto-advance for FlyBanner. Each message steps currentPosition forward one page, shows it in the
 * ViewPager, and posts message 1000 again after the banner's interval, so every message schedules
 * the next one.
 */
package com.main.world.legend.view;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class BannerHandler extends WeakHandler<FlyBanner> {

    public BannerHandler(FlyBanner entry) {
        super(entry);
    }

    @Override
    public void onMessage(Message msg, FlyBanner entry) {
        entry.currentPosition++;
        entry.viewPager.setCurrentItem(entry.currentPosition);
        entry.handler.sendEmptyMessageDelayed(1000, entry.interval);
    }
}
