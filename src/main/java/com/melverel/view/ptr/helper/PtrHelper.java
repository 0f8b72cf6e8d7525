package com.melverel.view.ptr.helper;

import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

/**
 * Refresh state of a {@link SwipeRefreshLayout} from code; both calls ignore a null layout.
 */
public class PtrHelper {

    /** Shows or hides the refreshing header, once the layout has been laid out. */
    public static void setRefreshing(boolean refreshing, SwipeRefreshLayout layout) {
        PtrRefreshUtils.setRefreshing(refreshing, layout);
    }

    /** Starts a refresh as if the user had pulled; before the first layout it waits for it. */
    public static void autoRefresh(final boolean atOnce, final SwipeRefreshLayout layout) {
        if (layout == null) {
            return;
        }
        if (layout.getWidth() > 0) {
            layout.autoRefresh(atOnce);
        } else {
            layout.post(() -> layout.autoRefresh(atOnce));
        }
    }
}
