/*
 * Receives scroll state changes expressed as SearchScrollState values.
 */
package com.main.common.view;

public interface SearchScrollStateListener
{
    void onScrollStateChanged(SearchScrollState scrollState);
}
