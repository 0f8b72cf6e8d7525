package com.main.disk.cloudcollect.utils;

/**
 * A cloud-collect pager that gives the icon shown beside each page's tab, by the page's title.
 */
public interface CloudCollectPager {
    int getIconResource(CharSequence pageName);
}
