/*
 * ListView footer variant that drives a floating action button or a button menu. Binding hands
 * this view to the button or menu as both the list and its scroll listener. Touch events are
 * watched on their way down. When the menu is visible and the list cannot scroll, an upward swipe
 * hides the menu and disables the scrollable parent, a downward swipe shows and re-enables them,
 * and a cancel always restores both.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.world.legend.view.AutoScrollBackLayout;

/**
 * Fab 兼容listview
 * listview 滚动事件钩子
 */
public class FloatingActionListViewExtensionFooter extends ListViewExtensionFooter implements FloatingActionButton.ScrollListener {
    FloatingActionButtonMenu menu;
    float touchStartY;
    private FloatingActionButton fab;

    public FloatingActionListViewExtensionFooter(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatingActionListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void bindFab(FloatingActionButton fab) {
        this.fab = fab;
        fab.attachToListView(this, this);
    }


    public void bindMenu(FloatingActionButtonMenu menu){
        this.menu = menu;
        menu.attachListView(this, this);
    }



    /**
     * The scroll callbacks required by ScrollListener only forward to the base class.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (menu != null && menu.getVisibility() == View.VISIBLE && ! canScroll()) {
                    // A move of more than 5 px upward hides the menu, e.g. down at y 300 and up at
                    // 280 gives 20; the same distance downward shows it; smaller moves do nothing.
                    if (touchStartY - ev.getY() > 5f) {
                        menu.hide();
                        findScrollableParent(this).setEnabled(false);
                    } else if (ev.getY() - touchStartY > 5f) {
                        menu.show();
                        findScrollableParent(this).setEnabled(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (menu != null) {
                    menu.show();
                    findScrollableParent(this).setEnabled(true);
                }
        }

        // The event always continues to the superclass after this bookkeeping.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Walks up past any run of AutoScrollBackLayout parents and returns the first ancestor that is
     * not one; a view with no parent is returned itself.
     */
    private View findScrollableParent(View view) {
        if (view.getParent() != null) {
            if (view.getParent() instanceof AutoScrollBackLayout) {
                view = findScrollableParent((View) view.getParent());
            } else {
                view = (View) view.getParent();
            }
        }
        return view;
    }

    boolean canScroll() {
        return canScrollVertically(0) || canScrollVertically(-1);
    }
}
