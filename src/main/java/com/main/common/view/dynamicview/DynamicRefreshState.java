package com.main.common.view.dynamicview;

/**
 * Refresh phases of a {@link DynamicListLayout}: START when a pull passes the sensitivity, ON when
 * it is released there (a refresh is asked for), END when it is released short of it, OFF when
 * the layout is back at rest.
 */
public enum DynamicRefreshState {
    OFF, START, ON, END
}
