/*
 * Decides whether the current scrollable view sits at its top and sends flings to it. The target
 * comes from a ViewProvider set through setCurrentScrollableContainer, or from fallbackView when
 * no provider is set. Both the top check and the fling branch on the target's class, and the top
 * check uses a generic vertical-scroll test for any other view type.
 */
package com.main.world.legend.component;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateHelper {
    /**
     * The SDK level is captured once per instance and used to choose the fling path.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    private ViewProvider viewProvider;
    private View fallbackView;

    public void setCurrentScrollableContainer(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }



    // The provider's current view takes precedence over the fixed view.
    private View getScrollTarget() {
        if (null != viewProvider) {
            return viewProvider.getView7();
        } else {
            return fallbackView;
        }
    }

    /**
     * @return true when the target view is scrolled to its top
     */
    public boolean canScrollUp() {
        View targetView = getScrollTarget();
        // A missing target counts as not being at the top.
        if (targetView == null) {
            return false;
        }

        // AdapterView is tested first, so ListView and GridView are handled by the
        // canScrollVertically check.
        if (targetView instanceof AdapterView) {
            AdapterView<?> absListView = (AdapterView<?>) targetView;
            return isAdapterAtTop(absListView);
        } else if (targetView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) targetView);
        } else if (targetView instanceof RecyclerView) {
            return isRecyclerAtTop((RecyclerView) targetView);
        } else if (targetView instanceof WebView) {
            return isWebViewAtTop((WebView) targetView);
        } else {
            // Any other view is at the top when it cannot scroll up any further.
            return !targetView.canScrollVertically(-1);
        }
    }

    private static boolean isRecyclerAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only linear layout managers, which include GridLayoutManager, are checked; any other
            // manager yields false.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View topView = recyclerView.getChildAt(0);
                // An empty list has no child and counts as being at the top.
                if (topView == null) {
                    return true;
                }
                // The first child must be item 0 and sit at or below its top margin. For example,
                // with margin 8, a top of 8 passes, while a top of 3 means the list is scrolled by
                // 5 pixels.
                if (null != topView
                        && position == 0
                        && topView.getTop() >= ((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).topMargin) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAdapterAtTop(AdapterView<?> adapterView) {
        return adapterView != null && !adapterView.canScrollVertically(-1);
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Any scroll offset of zero or below counts as the top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    /**
     * Every branch passes velocityX as the vertical velocity. velocityY and velocityT are used
     * only below Lollipop, as smoothScrollBy's distance and duration. The lint suppression covers
     * AbsListView.fling, which the SDK check guards, and targets of other types are left
     * untouched.
     */
    @SuppressLint("NewApi")
    public void fling2(int velocityX, int velocityY, int velocityT){
        final View targetView = getScrollTarget();
        if (targetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) targetView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityX);
            } else {
                absListView.smoothScrollBy(velocityY, velocityT);
            }
        } else if (targetView instanceof ScrollView) {
            ((ScrollView) targetView).fling(velocityX);
        } else if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).fling(0, velocityX);
        } else if (targetView instanceof WebView) {
            ((WebView) targetView).flingScroll(0, velocityX);
        }
    }
}
