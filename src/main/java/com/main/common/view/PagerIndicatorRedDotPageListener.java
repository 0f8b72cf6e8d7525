/*
 * Feeds ViewPager events to a PagerSlidingIndicatorWithRedDot. During a swipe it stores position
 * and offset, scrolls the tabs by fraction times tab width, and redraws. On selection it scrolls
 * to the chosen tab with zero offset. It ignores state changes and has no delegate.
 */
package com.main.common.view;

import androidx.viewpager.widget.ViewPager;

class PagerIndicatorRedDotPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingIndicatorWithRedDot indicator;

    PagerIndicatorRedDotPageListener(PagerSlidingIndicatorWithRedDot indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.currentPosition = position;
        indicator.currentPositionOffset = positionOffset;
        indicator.scrollToChild(position, (int) (positionOffset * indicator.tabsContainer.getChildAt(position).getWidth()));
        indicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        indicator.scrollToChild(position, 0);
    }
}
