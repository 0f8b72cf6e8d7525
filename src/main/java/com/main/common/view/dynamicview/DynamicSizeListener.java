package com.main.common.view.dynamicview;

/** Told when a {@link DynamicListView} changed size, e.g. when the keyboard opened. */
public interface DynamicSizeListener {

    void onListSizeChanged();
}
