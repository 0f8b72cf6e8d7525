package com.melverel.view.ptr;

import android.view.View;

/**
 * Decides whether a pull may start and starts the refresh of a {@link PtrFrameLayout}.
 */
public interface PtrHandler {

    /** By default a pull may start when the content is scrolled to its top. */
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    void onRefreshBegin(PtrFrameLayout frame);
}
