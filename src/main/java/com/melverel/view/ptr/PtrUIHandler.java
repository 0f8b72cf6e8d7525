package com.melverel.view.ptr;

import com.melverel.view.ptr.indicator.PtrIndicator;

/**
 * A view that follows the pull of a {@link PtrFrameLayout}, such as its header.
 */
public interface PtrUIHandler {

    /** The content is back at its start and the layout is idle again. */
    void onUIReset(PtrFrameLayout frame);

    /** The content left its start position: a pull begins. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
