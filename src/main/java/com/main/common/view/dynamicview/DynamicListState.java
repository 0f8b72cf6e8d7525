package com.main.common.view.dynamicview;

/** What a {@link DynamicListLayout} is doing. */
public enum DynamicListState {
    IDLE, PULLING, REFRESHING
}
