/*
 * Extends a list footer so that scrolling or swiping drives a floating button menu and a floating
 * card. List scroll events are forwarded to the card's own scroll check. When the content cannot
 * scroll, the touch itself carries the signal: the vertical distance between finger down and
 * finger up hides or shows the menu and card, and the parent found by findParentView is disabled
 * while the menu is hidden. A cancelled gesture puts both back on screen.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.main.world.circle.view.FloatingActionButton;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.main.world.circle.view.ScrollListener;
import com.main.world.legend.view.AutoScrollBackLayout;

public class FloatingActionListViewExtensionFooter extends ListViewExtensionFooter implements ScrollListener {
    FloatingActionButtonMenu menu;
    private FloatingActionButton floatingButton;
    private FloatingActionCardView cardView;

    private float touchStartY;

    public FloatingActionListViewExtensionFooter(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FloatingActionListViewExtensionFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFloatingButton(FloatingActionButton floatingButton) {
        this.floatingButton = floatingButton;
        // This footer is handed to the button as both arguments of attachListView.
        this.floatingButton.attachListView(this, this);
    }

    public void setMenu(FloatingActionButtonMenu menu) {
        this.menu = menu;
        this.menu.attachListView(this, this);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (cardView != null) {
            cardView.checkScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // These swipe rules apply only when isScrollable is false, and the move must
                // exceed 5 pixels: a finger going from y 300 to 290 hides, 300 to 310 shows, and
                // 300 to 303 does nothing.
                if (menu != null && menu.getVisibility() == View.VISIBLE && !isScrollable()) {
                    if (touchStartY - ev.getY() > 5) {
                        menu.hideMenu();
                        findParentView(this).setEnabled(false);
                    } else if (ev.getY() - touchStartY > 5) {
                        menu.showMenu();
                        findParentView(this).setEnabled(true);
                    }
                }

                if (cardView != null && cardView.getVisibility() == View.VISIBLE && !isScrollable()) {
                    if (touchStartY - ev.getY() > 5) {
                        cardView.hide();
                    } else if (ev.getY() - touchStartY > 5) {
                        cardView.show();
                    }
                }

                break;
            // A cancelled gesture always restores the menu and the card, whatever their earlier
            // state.
            case MotionEvent.ACTION_CANCEL:
                if (menu != null) {
                    menu.showMenu();
                    findParentView(this).setEnabled(true);
                }

                if (cardView != null) {
                    cardView.show();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the list keeps its own touch handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Climbs past AutoScrollBackLayout parents and returns the first parent of another type; a
     * view with no parent returns itself.
     */
    private View findParentView(View view) {
        if (view.getParent() == null) {
            return view;
        } else if (view.getParent() instanceof AutoScrollBackLayout) {
            return findParentView((View) view.getParent());
        } else {
            return (View) view.getParent();
        }
    }

    boolean isScrollable() {
        return canScrollVertically(0) || canScrollVertically(-1);
    }

}
