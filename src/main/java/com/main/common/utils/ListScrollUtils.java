/*
 * Scroll helpers for list views and RecyclerViews. Scroll-to-top starts a smooth scroll; 300 ms
 * later it snaps an AbsListView to the first row and then notifies an optional
 * ScrollCompleteListener, while a RecyclerView only gets the smooth scroll and the delayed
 * notification. The bind methods install scroll listeners that hide floating action buttons, and
 * optionally another view, when the first visible row moves down, and show them when it moves up.
 * The last row seen is kept in a view tag.
 */
package com.main.common.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.ListScrollTracker;
import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.R;

public class ListScrollUtils {

    public static void scrollListToTop(final ListView absListView) {
        if (absListView == null) {
            return;
        }

        // setSelection(0), run 300 ms later, puts the list at the top even if the smooth scroll
        // has not reached it.
        smoothScrollTop(absListView, 0);
        absListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                absListView.setSelection(0);

            }
        },300);

    }

    /**
     * Null and views that are neither AbsListView nor RecyclerView are ignored.
     */
    public static void scrollToTop(View view, ScrollCompleteListener listener) {
        if (view == null) {
            return;
        }

        if (view instanceof AbsListView) {
            scrollAbsListToTop((AbsListView) view, listener);
        } else if (view instanceof RecyclerView) {
            scrollRecyclerToTop((RecyclerView) view, listener);
        }
    }

    /**
     * 转回列表顶部
     */
    public static void scrollAbsListToTop(final AbsListView absListView, final ScrollCompleteListener listener) {
        if (absListView == null) {
            return;
        }
        smoothScrollTop(absListView, 0);
        absListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                absListView.setSelection(0);
                if (listener != null) {
                    listener.scrollComplete();
                }

            }
        }, 300);
    }

    /**
     * 转回列表顶部
     */
    public static void scrollRecyclerToTop(final RecyclerView recyclerView, final ScrollCompleteListener listener) {
        if (recyclerView == null) return;
        // The listener fires 300 ms after the scroll starts, whether or not the list has reached
        // the top.
        recyclerView.smoothScrollToPosition(0);
        recyclerView.postDelayed(() -> {
            if (listener != null) {
                listener.scrollComplete();
            }
        }, 300);
    }
    /**
     * Always scrolls to item 0 with zero offset, whatever selection is passed.
     */
    public static void smoothScrollTop(AbsListView absListView, int selection) {
        absListView.smoothScrollToPositionFromTop(0,0);
    }

    public static void scrollGridToTop(final GridView gridView) {
        if (gridView == null) {
            return;
        }
        // The grid waits 300 ms before smooth-scrolling and is never snapped with setSelection.
        gridView.postDelayed(new Runnable() {

            @Override
            public void run() {
                gridView.smoothScrollToPositionFromTop(0,0);
            }
        }, 300);

    }

    public static void bindFabScroll(View absListView, FloatingActionButton... fabs){

        bindFabScrollListener(absListView, null, false, fabs);
    }

    public static void bindFabScrollListener(View absListView, final View hideView, final boolean hideFlag, final FloatingActionButton... fabs) {
        if (absListView == null) {
            return;
        }
        // ListViewExtensionFooter is tested before ListView and gets its listener through
        // setOnExtensionScrollListener; other view types, such as RecyclerView, get no listener.
        if (absListView instanceof ListViewExtensionFooter) {
            ListViewExtensionFooter listView = (ListViewExtensionFooter) absListView;
            listView.setOnExtensionScrollListener(new ListScrollTracker() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateFabOnScroll(view, firstVisibleItem, hideView, hideFlag, fabs);
                }
            });
        } else if (absListView instanceof ListView) {
            ListView listView = (ListView) absListView;
            // setOnScrollListener replaces any scroll listener the list already had.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateFabOnScroll(view, firstVisibleItem, hideView, hideFlag, fabs);
                }
            });
        }

    }

    /**
     * The previous first visible position is kept in the view's tag. Scrolling down hides each
     * button and scrolling up shows it, while an unchanged position changes nothing.
     */
    public static void updateFabOnScroll(AbsListView view, int firstVisibleItem, final View hideView, boolean hideFlag, FloatingActionButton... fabs) {
        // A missing tag counts as row 0. Example: with a tag of 3, a first visible row of 5 hides
        // the buttons, a row of 2 shows them, and a row of 3 changes nothing.
        int index = view.getTag(R.id.preview_item_index) == null ? 0 : (Integer) view.getTag(R.id.preview_item_index);
        if (firstVisibleItem > index) {
            for (FloatingActionButton fab : fabs) {
                if (fab != null)
                    fab.hide(true);

            }

            // hideView is changed only when hideFlag is true; INVISIBLE keeps its layout space.
            if (hideView != null && hideFlag){
                hideView.setVisibility(View.INVISIBLE);
            }
        } else if (firstVisibleItem < index) {
            for (FloatingActionButton fab : fabs) {
                if (fab != null)
                    fab.show(true);
            }
            if (hideView != null && hideFlag){
                hideView.setVisibility(View.VISIBLE);
            }
        }
        // The tag is stored on each list, so several lists bound this way track their rows
        // separately.
        view.setTag(R.id.preview_item_index, firstVisibleItem);

    }
}
