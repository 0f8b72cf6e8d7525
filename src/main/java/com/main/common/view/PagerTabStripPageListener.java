/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager and then forwards each event to the
 * strip's optional delegatePageListener. Scrolling updates position and offset and redraws. The
 * idle state snaps to the current item, and selection records selectedPosition and calls
 * updateSelectedTab.
 */
package com.main.common.view;

import androidx.viewpager.widget.ViewPager;

/**
 * An overridden {@link ViewPager.OnPageChangeListener} function customizing selection scroll position.
 */
class PagerTabStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    PagerTabStripPageListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // Unlike the other page listeners here, this one guards against an empty tab container,
        // where getChildAt would return null.
        if (tabStrip.tabsContainer.getChildCount() > 0) {
            tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));
        }

        tabStrip.invalidate();

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, snap the strip to the pager's current item with zero offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);
        }

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // selectedPosition is stored before updateSelectedTab runs.
        tabStrip.selectedPosition = position;
        tabStrip.updateSelectedTab(position);

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageSelected(position);
        }
    }
}
