/*
 * Connects ViewPager callbacks to a MainNavigationBar. It records the current position, scrolls
 * the tab row by the swipe fraction, redraws, and refreshes tab states on selection. Each event is
 * then passed on to the bar's optional pageChangeListener.
 */
package com.main.common.view;

import androidx.viewpager.widget.ViewPager;

class MainNavigationBarPageListener implements ViewPager.OnPageChangeListener {
    final MainNavigationBar navigationBar;

    MainNavigationBarPageListener(MainNavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        navigationBar.currentPosition = position;
        // The swipe fraction times the current tab's width gives the scroll offset; for example,
        // 0.25 on a 160-pixel tab gives 40. A tab child must exist at position.
        navigationBar.scrollToChild(position, (int) (positionOffset * navigationBar.tabsContainer.getChildAt(position).getWidth()));
        navigationBar.invalidate();
        if (navigationBar.pageChangeListener != null) {
            navigationBar.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // An idle state snaps the row to the pager's current item with no offset.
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
