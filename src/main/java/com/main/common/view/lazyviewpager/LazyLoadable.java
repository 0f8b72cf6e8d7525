package com.main.common.view.lazyviewpager;

/**
 * Marks a page fragment that loads its content only when its page is first shown.
 */
public interface LazyLoadable {
}
