/*
 * Scroll states used for HorizontalSearchListView: idle, dragged by touch, or flinging.
 */
package com.main.common.view;

public enum SearchScrollState
{
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
