package com.main.common.view.dynamicview;

/** Told of the pulls, refreshes and touches of a {@link DynamicListLayout}. */
public interface DynamicListListener {

    /** The list was pulled past the sensitivity at its top and released: load what is above. */
    void onListTopRefresh(DynamicListLayout layout, DynamicListState state, DynamicScrollState scrollState,
            DynamicRefreshState refreshState);

    /** A pull passed the sensitivity (START) or was released short of it (END). */
    void onListBottomRefresh(DynamicListLayout layout, DynamicListState state, DynamicRefreshState refreshState,
            DynamicScrollState scrollState);

    /** The pull offset, in pixels, changed. */
    void onListScrollChanged(DynamicListLayout layout, int offset);

    /** Whether a release now would refresh changed. */
    void onListRefreshChanged(DynamicListLayout layout, DynamicListState state, DynamicScrollState scrollState,
            boolean refreshing);

    void onListTouchInfo(DynamicListLayout layout, DynamicListState state, DynamicTouchInfo touchInfo);
}
