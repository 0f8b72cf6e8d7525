package com.main.world.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 悬浮按钮，随列表滚动显示或隐藏
 */
public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {

    private int scrollY;

    /** True while the button is pushed off the screen by a downward scroll. */
    private boolean scrolledAway;

    private AbsListView listView;

    final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final FabOffsetHandler animator = new FabOffsetHandler(this);

    ScrollListener scrollListener;
    ScrollStateCallback scrollStateCallback;
    private TwoStepListener fabTextListener;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachListView(AbsListView listView, ScrollListener listener) {
        setListView(listView);
        this.scrollListener = listener;
    }

    /**
     * Replaces any scroll listener the list already had.
     */
    public void setListView(AbsListView listView) {
        if (listView == null) {
            throw new NullPointerException("AbsListView cannot be null.");
        }

        this.listView = listView;
        this.listView.setOnScrollListener(new FabScrollListener(this));
    }

    /**
     * 独立线程将列表滚动位置的计算转交给 UI 线程
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * One background thread hands the update to the UI thread through post, where the position is computed and applied.
     */
    public void updateScrollAsync() {
        executor.submit(this::updateScrollPosition);
    }

    /**
     * Called by the list this button floats over on each scroll.
     */
    public void onListScrolled() {
        updateScrollAsync();
    }

    private void updateScrollPosition() {
        post(() -> handleScrollY(getListViewScrollY()));
    }

    /**
     * A growing offset means scrolling down and moves the button away; a shrinking one brings it
     * back.
     */
    private void handleScrollY(int scrollY) {
        if (scrollY > this.scrollY) {
            scrollAway();
        } else if (scrollY < this.scrollY) {
            scrollBack();
        }
        this.scrollY = scrollY;
    }

    private void scrollBack() {
        if (scrolledAway) {
            scrolledAway = false;
            animator.setOffset(0);
            if (fabTextListener != null) {
                fabTextListener.onFirstStep();
            }
        }
    }

    private void scrollAway() {
        if (!scrolledAway) {
            scrolledAway = true;
            animator.setOffset(getMeasuredHeight() + getMarginBottom());
            if (fabTextListener != null) {
                fabTextListener.onSecondStep();
            }
        }
    }

    /**
     * The listener hears the first step when the button comes back and the second when it moves
     * away.
     */
    public void setFabTextListener(TwoStepListener listener) {
        this.fabTextListener = listener;
    }

    public void showButton() {
        scrollBack();
    }

    public void hideButton() {
        scrollAway();
    }

    public void show() {
        show(true);
    }

    public void hide() {
        hide(true);
    }

    public void setShadow(boolean shadow) {
        setShowShadow(shadow);
    }

    private int getListViewScrollY() {
        if (listView == null) {
            // Not attached to a list: the position stays where it was.
            return scrollY;
        }
        final View firstChild = listView.getChildAt(0);
        return firstChild != null ? listView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop() : 0;
    }

    private int getMarginBottom() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
    }
}
