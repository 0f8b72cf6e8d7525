package com.melverel.shot.views.indicator;

/**
 * A mark drawn under the titles of the CommonNavigator that follows the pager.
 */
public interface PagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
