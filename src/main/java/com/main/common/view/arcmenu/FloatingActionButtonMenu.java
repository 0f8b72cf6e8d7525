/*
 * Extends the library floating action menu so it slides off the bottom while a bound list scrolls
 * toward its end, and slides back when the list scrolls toward its start. setListView installs a
 * MenuScrollListener whose onScroll calls updateOnScroll and then forwards to scrollListener.
 * updateOnScroll compares an estimated offset with lastScrollY and calls hide or show, which move
 * the menu through MenuTranslationHandler. lastScrollY is carried through state saving.
 */
package com.main.common.view.arcmenu;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.github.clans.fab.FloatingActionMenu;

public class FloatingActionButtonMenu extends FloatingActionMenu {
    /**
     * Tracks the requested state, so repeated show or hide calls post no new animation.
     */
    private boolean visible;
    private int lastScrollY;
    /**
     * Package-private so MenuScrollListener can forward scroll callbacks to it; it may stay null.
     */
    ScrollListener scrollListener;
    private AbsListView listView;
    private MenuTranslationHandler translationHandler;

    public FloatingActionButtonMenu(Context context) {
        super(context);
        initialize();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        visible = !isMenuHidden();
        translationHandler = new MenuTranslationHandler(this);
    }

    /**
     * 把FAB和ListView进行绑定
     */
    public void attachListView(AbsListView absListView, ScrollListener scrollListener) {
        setListView(absListView);
        this.scrollListener = scrollListener;
    }

    /**
     * Sets the ListView. The FAB will listen for showing/dismissing when user scrolls ListView.
     */
    public void setListView(AbsListView listView) {
        if (listView == null) {
            throw new NullPointerException("AbsListView cannot be null.");
        }
        this.listView = listView;
        // Replaces any scroll listener already on the list, so other listeners must be reached
        // through scrollListener.
        this.listView.setOnScrollListener(new MenuScrollListener(this));
    }

    /**
     * 根据 ListView 的滚动动态地显示隐藏 FAB
     */
    public void updateOnScroll() {
        int currentScrollY = getListViewScrollY();
        if (currentScrollY == lastScrollY) return;

        //Hide or show current FAB
        if (currentScrollY > lastScrollY) {
            hide();
        } else if (currentScrollY < lastScrollY) {
            show();
        }

        lastScrollY = currentScrollY;
    }

    /**
     * Shows hidden FAB menu
     */
    public void show() {
        if (!visible) {
            visible = true;
            if (translationHandler != null)
                translationHandler.setTargetTranslation(0);
        }
    }

    /**
     * Hides visible FAB menu
     */
    public void hide() {
        if (visible) {
            visible = false;
            // The target is the menu height plus its bottom margin, e.g. 150 + 24 = 174 px, which
            // pushes it fully below its resting spot.
            if (translationHandler != null)
                translationHandler.setTargetTranslation(getMeasuredHeight() + getMarginBottom());
        }
    }

    private int getListViewScrollY() {
        // Estimates the offset as if every row had the first visible row's height: first position
        // 3, height 100 and top -40 give 340. An empty list reports 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        return listView.getFirstVisiblePosition() * c.getHeight() - c.getTop();
    }

    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        FloatingActionButtonMenu$SavedState ss = new FloatingActionButtonMenu$SavedState(superState);
        ss.mScrollY = this.lastScrollY;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof FloatingActionButtonMenu$SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        FloatingActionButtonMenu$SavedState ss = (FloatingActionButtonMenu$SavedState) state;
        this.lastScrollY = ss.mScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is not recreated on reattach, so later show and hide calls only update
        // visible and do not move the menu.
        if (translationHandler != null) {
            translationHandler.removeMessages(0);
            translationHandler = null;
        }
    }
}
