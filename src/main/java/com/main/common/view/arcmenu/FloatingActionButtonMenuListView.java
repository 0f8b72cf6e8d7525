/*
 * A ListView that acts as the ScrollListener for a FloatingActionButtonMenu and relays scroll
 * callbacks to an optional external listener. When the content cannot scroll, the scroll offset
 * does not change and so cannot move the menu. For that case dispatchTouchEvent compares each
 * gesture's down and up positions. Dragging up more than 5 px hides the menu and disables the
 * nearest ancestor that is not an AutoScrollBackLayout; dragging down shows the menu and enables
 * that ancestor again.
 */
package com.main.common.view.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.world.legend.view.AutoScrollBackLayout;

public class FloatingActionButtonMenuListView extends ListView implements
        ScrollListener {
    private FloatingActionButtonMenu menu;
    private OnScrollListener externalScrollListener;
    private float touchDownY;

    public FloatingActionButtonMenuListView(Context context,
                                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FloatingActionButtonMenuListView(Context context,
                                            AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FloatingActionButtonMenuListView(Context context) {
        super(context);
    }

    /**
     * Attaches FAB menu to ListView.
     * Makes FAB menu visible or hide when scrolling ListView
     */
    public void attachMenu(FloatingActionButtonMenu menu) {
        // Passes itself as both list and listener, so MenuScrollListener drives the menu and then
        // calls back here, and these callbacks reach externalScrollListener.
        menu.attachListView(this, this);
        this.menu = menu;
    }

    /**
     * Should be used instead of setOnScrollListener so that the FAB can listen
     * to ListView scrolling as well.
     */
    public void setExternalOnScrollListener(OnScrollListener onScrollListener) {
        // Calling setOnScrollListener directly would replace the MenuScrollListener and stop the
        // menu from following the list.
        externalScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(absListView, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only non-scrollable lists use the gesture; scrollable ones move the menu through
                // onScroll.
                if (menu != null && menu.getVisibility() == VISIBLE
                        && !isScrollable()) {
                    // Y grows downward, so a press at 300 released at 290 gives 10 > 5 and counts
                    // as an upward drag.
                    if (touchDownY - ev.getY() > 5) {
                        menu.hide();
                        findNonBackLayoutParent(this).setEnabled(false);
                    } else if (ev.getY() - touchDownY > 5) {
                        menu.show();
                        findNonBackLayoutParent(this).setEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Climbs past AutoScrollBackLayout parents, returns the view itself when it has no parent, and
     * casts the first other parent to View.
     */
    private View findNonBackLayoutParent(View v) {
        if (v.getParent() == null) {
            return v;
        } else if (v.getParent() instanceof AutoScrollBackLayout) {
            return findNonBackLayoutParent((View) v.getParent());
        } else {
            return (View) v.getParent();
        }
    }

    boolean isScrollable() {
        return canScrollVertically(0) || canScrollVertically(-1);
    }
}
