package com.main.disk.music.view;

import androidx.viewpager.widget.ViewPager;

import com.main.common.view.PagerSlidingTabStripWithRedDot;

/**
 * The host's tab strip and pager, which PagerSlidingTabStripWithRedDotHelper joins up when it
 * shows its pages.
 */
public interface PagerSlidingCallback {

    PagerSlidingTabStripWithRedDot getPageIndicator();

    ViewPager getViewPager();
}
