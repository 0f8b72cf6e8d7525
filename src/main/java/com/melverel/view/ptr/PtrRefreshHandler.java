package com.melverel.view.ptr;

/**
 * The refresh handler that screens hand to {@link SwipeRefreshLayout#setOnRefreshHandler}.
 */
public abstract class PtrRefreshHandler extends RefreshHandler {
}
