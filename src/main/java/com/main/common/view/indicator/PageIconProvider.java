package com.main.common.view.indicator;

/**
 * A pager adapter whose pages an indicator shows as icons: the drawable for each page.
 */
public interface PageIconProvider {

    /** The drawable resource of the page's indicator icon. */
    int getPageIconResId(int position);
}
