package com.main.common.view.dynamicview;

/** Where the list of a {@link DynamicListLayout} stands. */
public enum DynamicScrollState {
    TOP, MIDDLE, BOTTOM
}
