package com.main.disk.music.view;

import androidx.viewpager.widget.ViewPager;

import com.main.common.view.PagerSlidingTabStrip;

/**
 * A screen whose tabs PagerSlidingTabStripHelper manages: it gives the tab strip and the pager.
 */
public interface MusicTabHost {

    PagerSlidingTabStrip getPagerSlidingIndicator();

    ViewPager getViewPager();
}
