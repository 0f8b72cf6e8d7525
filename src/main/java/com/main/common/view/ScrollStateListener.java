/*
 * Receives scroll state changes expressed as ScrollState values.
 */
package com.main.common.view;

public interface ScrollStateListener
{
    void onScrollStateChanged(ScrollState scrollState);
}
