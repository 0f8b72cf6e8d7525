/*
 * Forwards ViewPager scroll events to a PagerSlidingIndicator. During a scroll it records the page
 * and offset in the indicator's fields, and scrolls the tab strip by that fraction of the current
 * tab's width. When scrolling goes idle it snaps to the current page's tab, and each event ends
 * with a redraw.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingIndicator indicator;

    IndicatorPageChangeListener(PagerSlidingIndicator indicator) {
        this.indicator = indicator;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("isListen",position+"   "+positionOffset);
        indicator.scrollPosition = position;
        indicator.scrollPositionOffset = positionOffset;

        indicator.scrollToTab(position, (int) (positionOffset * indicator.tabContainer.getChildAt(position).getWidth()));

        indicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            indicator.scrollToTab(indicator.pager.getCurrentItem(), 0);
        }

        indicator.invalidate();

    }
}
