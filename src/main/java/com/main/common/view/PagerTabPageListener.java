/*
 * Copies ViewPager page events into the tab strip's position state and scroll. It then forwards
 * each event to the strip's optional pageChangeListener.
 */
package com.main.common.view;

import androidx.viewpager.widget.ViewPager;

class PagerTabPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStripWithRedDot tabStrip;

    PagerTabPageListener(PagerSlidingTabStripWithRedDot tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.positionOffset = positionOffset;
        if (tabStrip.tabsContainer.getChildCount() > 0) {
            // Scroll follows the current tab's title width: offset 0.5 with a 200 px title scrolls
            // 100 px. This is skipped while there are no tabs.
            int offsetPixels = (int) (positionOffset * ((RedDotTabItem) tabStrip.tabsContainer.getChildAt(position)).getTitleView().getWidth());
            tabStrip.scrollToTab(position, offsetPixels);
        }
        tabStrip.invalidate();
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, snap the strip to the settled page with no partial offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tabStrip.scrollToTab(tabStrip.pager.getCurrentItem(), 0);
        }
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab selection is updated before the outer listener hears of the new page.
        tabStrip.updateTabSelection(position);
        if (tabStrip.pageChangeListener != null) {
            tabStrip.pageChangeListener.onPageSelected(position);
        }
    }
}
