package com.main.world.legend.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.RefreshHandler;

/**
 * 判断是否可以滚动刷新
 */
public abstract class PullRefreshHandler extends RefreshHandler {
    /**
     * Indicates whether or not the ListView can scroll list up in pixels, i.e. whether the list can scroll upwards.
     * This is just a helper method for {@link #canRefresh(PtrFrameLayout, View, View)}
     *
     * @param view Listview
     * @return {@code true} if the ListView is able to scroll up in pixels, i.e. the ListView is scrolled down.
     */
    @SuppressLint("NewApi")
    public static boolean canChildScrollUp(View view) {
        // Below API 14 canScrollVertically is not used. A list counts as scrolled when its first
        // visible item is past index 0, or when its first child's top sits above the top padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // An empty list (no children) always reports false here, so refresh is allowed.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // AutoScrollBackLayout wraps the scrolling content, so its first child is checked.
            // Other first-child types fall through to the layout's own check.
            if (view instanceof AutoScrollBackLayout) {
                AutoScrollBackLayout autoScrollBackLayout = (AutoScrollBackLayout) view;
                if (autoScrollBackLayout.getChildAt(0) instanceof AbsListView) {
                    return ((AbsListView) autoScrollBackLayout.getChildAt(0)).canScrollVertically(-1);
                } else if (autoScrollBackLayout.getChildAt(0) instanceof RecyclerView) {
                    return ((RecyclerView) autoScrollBackLayout.getChildAt(0)).canScrollVertically(-1);
                }
            }
            // Direction -1 means up: true while content is hidden above the top edge.
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Default implement for check can do refresh or not. For example: the content is
     * a ListView, GridView, ScrollView or a simple TextView etc. Refresh is allowed
     * only when the content can not scroll up any further.
     */
    public static boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the content is already at its top.
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return canRefresh(frame, content, header);
    }
}
