package com.melverel.view.ptr;

/**
 * Refresh handler whose users override either {@link #onRefreshBegin} or {@link #onRefresh}.
 */
public abstract class RefreshHandler implements PtrHandler {

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh(frame);
    }

    /** Called when a refresh starts, unless onRefreshBegin is overridden. */
    public void onRefresh(PtrFrameLayout frame) {
    }
}
