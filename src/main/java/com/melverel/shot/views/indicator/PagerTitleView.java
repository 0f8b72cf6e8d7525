package com.melverel.shot.views.indicator;

/**
 * A title of the CommonNavigator; told when its page becomes the current one and how far the
 * pager has scrolled towards or away from it.
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param fraction 0 when the page is away, 1 when it is the one shown
     */
    void onScrollFraction(int index, int totalCount, float fraction);
}
