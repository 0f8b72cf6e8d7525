package com.main.common.component.search;

/**
 * A search screen that can open the tag search for the fragments it hosts.
 */
public interface SearchHost {
    void openTagSearch();
}
