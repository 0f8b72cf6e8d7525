/*
 * Scroll states used for HorizontalListView: idle, dragged by touch, or flinging.
 */
package com.main.common.view;

public enum ScrollState
{
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
