/*
 * Bridges ViewPager page events to a MainBossNavigationBar. It stores the current position,
 * scrolls the tab row to follow the swipe, refreshes tab states on selection, and then forwards
 * each event to the bar's optional pageChangeListener.
 */
package com.main.common.view;

import androidx.viewpager.widget.ViewPager;

class MainBossNavigationBarPageListener implements ViewPager.OnPageChangeListener {
    final MainBossNavigationBar navigationBar;

    MainBossNavigationBarPageListener(MainBossNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        navigationBar.currentPosition = position;
        // The pixel offset is the fraction times the current tab's width, so 0.5 on a 200-pixel
        // tab scrolls 100 pixels past it. A tab child must exist at position.
        navigationBar.scrollToChild(position, (int) (positionOffset * navigationBar.tabsContainer.getChildAt(position).getWidth()));
        // Redraws the bar so its drawing reflects the updated position.
        navigationBar.invalidate();
        if (navigationBar.pageChangeListener != null) {
            navigationBar.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When the swipe settles, snap to the pager's current item with zero offset.
            navigationBar.scrollToChild(navigationBar.viewPager.getCurrentItem(), 0);
        }
        if (navigationBar.pageChangeListener != null) {
            navigationBar.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        navigationBar.updateTabStates();
        if (navigationBar.pageChangeListener != null) {
            navigationBar.pageChangeListener.onPageSelected(position);
        }
    }
}
