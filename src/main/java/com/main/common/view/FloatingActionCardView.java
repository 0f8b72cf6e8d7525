/*
 * Slides a card out below its position when a list scrolls down and brings it back when it scrolls
 * up. checkScroll estimates the list's scroll offset on a single-thread executor, then posts the
 * result to the view's thread, where updateScrollDirection compares it with lastScrollY and calls
 * hide or show. The shown flag makes both calls act only on a real change, and each change
 * notifies the optional StartStopCallback.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.main.common.component.shot.device.DensityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FloatingActionCardView extends LinearLayout {
    protected int lastScrollY;
    StartStopCallback toggleListener;
    boolean pending;
    private AbsListView listView;
    private final OffsetHandler scroller = new OffsetHandler(this);
    final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    ExecutorService executor = Executors.newSingleThreadExecutor();

    int mode = 0;

    private boolean shown = true;

    public FloatingActionCardView(Context context) {
        super(context);
    }

    public FloatingActionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 获取ListView的滑动距离
     */
    private int getListViewScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        // Assumes rows of equal height: with first visible position 3, row height 100 and first
        // child top -40, the offset is 340. An empty list yields 0.
        return -top + firstVisiblePosition * c.getHeight();
    }

    private int getMarginBottom() {
        ViewGroup.LayoutParams mLayoutParams = this.getLayoutParams();

        if (mLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) mLayoutParams).bottomMargin;
        }

        return 0;
    }

    public void show() {
        if (shown) return;
        shown = true;
        scroller.setTranslation(0);
        if (toggleListener != null) {
            toggleListener.onStart();
        }
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        if (toggleListener != null) {
            toggleListener.onStop();
        }
        // The offset is the card's measured height plus its bottom margin plus 2 dp, so it moves
        // past its own bottom edge and margin; for height 120, margin 16 and 2 dp at density 2 it
        // is 140.
        scroller.setTranslation(getMeasuredHeight() + getMarginBottom() + DensityUtils.dp2px(getContext(), 2.0F));

    }

    public void checkScroll() {
        Runnable runnable = () -> postScrollUpdate();
        if (executor != null) {
            executor.submit(runnable);
        }
    }

    private void postScrollUpdate() {
        final int scrollY = getListViewScrollY();
        // Only the offset is measured on the executor; the comparison and the show or hide it
        // triggers run through post on the view's thread.
        post(() -> updateScrollDirection(scrollY));
    }

    /**
     * Equal values change nothing; a larger offset hides the card, a smaller one shows it, and
     * only then is the new offset stored.
     */
    private void updateScrollDirection(int scrollY) {
        if (scrollY == lastScrollY) {
            return;
        }
        if (scrollY > lastScrollY) {
            // 下滑
            hide();
        } else if (scrollY < lastScrollY) {
            // 上滑
            show();
        }
        lastScrollY = scrollY;
    }

    public void setOnToggleListener(StartStopCallback toggleListener) {
        this.toggleListener = toggleListener;
    }
}
