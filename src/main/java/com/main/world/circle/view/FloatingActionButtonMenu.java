/*
 * Floating action menu that is hidden while an attached list's scroll estimate grows and shown
 * again while it shrinks. setListView installs a MenuScrollListener on the list; updateScrollAsync
 * estimates the scroll position on a single background thread and posts the result back to the
 * view's thread, where handleScrollY compares it with the stored value and hands an offset to
 * MenuOffsetHandler. The stored scroll value survives a saved and restored view state.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.github.clans.fab.FloatingActionMenu;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 悬浮菜单，随列表滚动显示或隐藏
 *
 */
public class FloatingActionButtonMenu extends FloatingActionMenu {

    /**
     * Last scroll estimate seen; compared with each new one to tell the scroll direction.
     */
    private int scrollY;

    /**
     * True while the menu sits at offset 0 and false once it has been moved out; showMenu and
     * hideMenu flip it so repeated calls in one direction do nothing.
     */
    private boolean hidden;

    private AbsListView listView;

    final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final MenuOffsetHandler animator = new MenuOffsetHandler(this);

    public FloatingActionButtonMenu(Context context) {
        super(context);
        initHidden();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHidden();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHidden();
    }

    private void initHidden() {
        // Starts true when the base menu reports it is not hidden.
        hidden = !isMenuHidden();
    }

    ScrollListener scrollListener;

    public void attachListView(AbsListView listView, ScrollListener listener) {
        setListView(listView);
        this.scrollListener = listener;
    }

    public void setListView(AbsListView listView) {
        if (listView == null) {
            throw new NullPointerException("AbsListView cannot be null.");
        }

        this.listView = listView;
        // This replaces any scroll listener already set on the list.
        this.listView.setOnScrollListener(new MenuScrollListener(this));
    }

    /**
     * 独立线程计算列表滚动位置
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public void updateScrollAsync() {
        Runnable runnable = this::updateScrollPosition;
        executor.submit(runnable);
    }

    private void updateScrollPosition() {
        final int listViewScrollY = getListViewScrollY();
        // The value is computed on the executor thread, then handleScrollY runs through post on
        // the view's thread.
        post(() -> handleScrollY(listViewScrollY));
    }

    private void handleScrollY(int scrollY) {
        // Equal values return early; e.g. with 200 stored, a new 340 hides the menu and a new 120
        // shows it, and either way the new value is stored.
        if (scrollY == this.scrollY) {
            return;
        }

        if (scrollY > this.scrollY) {
            hideMenu();
        } else if (scrollY < this.scrollY) {
            showMenu();
        }

        this.scrollY = scrollY;

    }

    /**
     * Hears each opening and closing of the menu (and of its dimmed background).
     */
    public interface OnBackgroundToggleListener {
        void onBackgroundToggle(boolean open);
    }

    public void setOnBackgroundToggleListener(OnBackgroundToggleListener listener) {
        setOnMenuToggleListener(listener == null ? null : listener::onBackgroundToggle);
    }

    /**
     * A click on the menu button goes to this listener instead of opening the menu.
     */
    public void setOnMenuClickListener(View.OnClickListener listener) {
        setOnMenuButtonClickListener(listener);
    }

    public void closeMenu(boolean animate) {
        close(animate);
    }

    public void showMenu() {
        if (!hidden) {
            hidden = true;
            animator.setOffset(0);
        }
    }

    public void hideMenu() {
        if (hidden) {
            hidden = false;
            // The offset is the menu's measured height plus its bottom margin, e.g. 168 + 16 = 184
            // px.
            animator.setOffset(getMeasuredHeight() + getMarginBottom());
        }
    }

    private int getListViewScrollY() {
        // Estimates the distance as the rows above the first visible one times that child's
        // height, minus its top; e.g. position 3, height 100 and top -40 give 340. With no
        // children it is 0.
        final View firstChild = listView.getChildAt(0);
        // Get scrolled distance of the first child
        return firstChild != null ? listView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop() : 0;
    }

    private int getMarginBottom() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params without margins count as a zero margin.
        return lp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.mScrollY = scrollY;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState ss = (SavedState) state;
        // Restoring scrollY keeps the first comparison after a restore from treating the old
        // position as a jump from 0.
        scrollY = ss.mScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public static class SavedState extends View.BaseSavedState {

        int mScrollY;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them: the parent state first,
            // then the scroll value.
            mScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mScrollY);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
