/*
 * Mirrors ViewPager scrolling onto a PagerSlidingIndicator by writing its position fields directly
 * and then scrolling its tab strip.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import androidx.viewpager.widget.ViewPager;

class PagerIndicatorPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingIndicator indicator;

    PagerIndicatorPageListener(PagerSlidingIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.currentPosition = position;
        indicator.currentPositionOffset = positionOffset;
        // The pixel offset is the scrolled fraction times the current tab's width. For example,
        // 0.5 of a 200 px tab gives 100.
        indicator.scrollToChild(position, (int) (positionOffset * indicator.tabsContainer.getChildAt(position).getWidth()));

        indicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, the strip snaps to the pager's current item with zero offset,
        // which drops any partial offset left from the last frame.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            indicator.scrollToChild(indicator.pager.getCurrentItem(), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }
}
