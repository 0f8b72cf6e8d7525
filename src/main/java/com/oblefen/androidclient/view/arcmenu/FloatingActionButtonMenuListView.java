/*
 * A ListView that wires a FloatingActionButtonMenu to its own scrolling. It also lets a vertical
 * swipe show or hide the menu when the list content cannot scroll. attachMenu makes the menu drive
 * this list's scroll listener. This view receives the forwarded scroll callbacks and passes them
 * on to an optional external listener.
 */
package com.oblefen.androidclient.view.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.world.legend.view.AutoScrollBackLayout;

public class FloatingActionButtonMenuListView extends ListView implements AbsListView.OnScrollListener {
    private FloatingActionButtonMenu menu;
    private OnScrollListener externalScrollListener;

    public FloatingActionButtonMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FloatingActionButtonMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButtonMenuListView(Context context) {
        super(context);
    }

    public void attachMenu(FloatingActionButtonMenu menu) {
        // Passes this view as both the list and the forwarded listener. Calling
        // setOnScrollListener on this list later would replace the menu's listener, so other code
        // should use setExternalOnScrollListener.
        menu.attachToListView(this, this);
        this.menu = menu;
    }

    public void setExternalOnScrollListener(OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP to measure the swipe.
     */
    float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // When the list cannot scroll, a swipe gesture still shows or hides the menu.
                if (menu != null && menu.getVisibility() == View.VISIBLE && !isScrollable()) {
                    // A rise of more than 5 px hides the menu. For example, down at 100 and up at
                    // 90 gives 10, which hides it. A drop of more than 5 px shows it.
                    if (downY - ev.getY() > 5.0F) {
                        menu.hide();
                        // The enabled state of the ancestor returned by findTopParent follows the
                        // menu: disabled while hidden, enabled while shown.
                        findTopParent(this).setEnabled(false);
                    } else if ((ev.getY() - downY) > 5.0F) {
                        menu.show();
                        findTopParent(this).setEnabled(true);
                    }
                }

                break;
        }


        // Always passes the event on, so the list's normal touch handling still runs.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Climbs past consecutive AutoScrollBackLayout parents and returns the first ancestor above
     * them. If the direct parent is not one, it returns that parent. A view without a parent is
     * returned as is.
     */
    private View findTopParent(View view) {
        if (view.getParent() != null) {
            if (view.getParent() instanceof AutoScrollBackLayout) {
                view = findTopParent((View) view.getParent());
            } else {
                view = (View) view.getParent();
            }
        }
        return view;
    }

    /**
     * True when either canScrollVertically check reports that the list can move.
     */
    boolean isScrollable() {
        boolean isToTop = canScrollVertically(0);
        boolean isToBottom = canScrollVertically(-1);
        return (isToTop || isToBottom);
    }
}
