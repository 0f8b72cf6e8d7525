package com.main.common.component.base;

/**
 * A page (e.g. a tab of a pager) that can scroll its list back to the top, as when its tab is
 * tapped again.
 */
public interface ScrollToTop {

    void scrollToTop();
}
