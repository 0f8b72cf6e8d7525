/*
 * Slides this floating action menu out of view while an attached list scrolls down its content,
 * and slides it back when the list scrolls up. setListView installs a ScrollForwarder on the list,
 * and each of its onScroll calls runs checkScrollDirection. That method estimates the scroll
 * offset on a single background thread, then posts the comparison back to the view. show and hide
 * flip the visible flag and give a target translation to OffsetHandler, which animates it;
 * lastScrollY is carried across instance-state saving in SavedState.
 */
package com.oblefen.androidclient.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class FloatingActionButtonMenu extends FloatingActionMenu {

    /**
     * Shared by show and hide; it coalesces offset changes so only the latest target is animated.
     */
    private final OffsetHandler offsetHandler = new OffsetHandler();
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private AbsListView listView;
    /**
     * Offset from the previous comparison; it is only read and written inside the block posted to
     * the view, and is restored from SavedState.
     */
    private int lastScrollY;
    /**
     * A single thread, so offset measurements run in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean visible;
    FloatingActionButton.ScrollListener listener;

    public FloatingActionButtonMenu(Context context) {
        super(context);

        initState();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        initState();
    }

    public FloatingActionButtonMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initState();
    }

    private void initState() {
        // The menu starts visible unless isMenuHidden() reports otherwise; show() and hide() act only when
        // this flag changes, so it must match the real state.
        visible = !isMenuHidden();
    }

    /**
     * Replaces the list's scroll listener with a ScrollForwarder, then keeps the caller's listener
     * so it still receives every scroll event.
     */
    public void attachListView(final AbsListView listView, FloatingActionButton.ScrollListener listener) {
        setListView(listView);
        this.listener = listener;
    }

    /**
     * Throws on null because the forwarder and getListViewScrollY both dereference listView.
     */
    public void setListView(AbsListView listView) {
        if (listView == null) {
            throw new NullPointerException("AbsListView cannot be null.");
        }
        this.listView = listView;
        this.listView.setOnScrollListener(new ScrollForwarder());
    }

    class ScrollForwarder implements AbsListView.OnScrollListener {

        public ScrollForwarder() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (null != listener) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs on every scroll callback, before forwarding, so the menu reacts even when no
            // caller listener is set.
            checkScrollDirection();

            if (null != listener) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public void checkScrollDirection() {
        Runnable command = () -> {
                    int scrollY = getListViewScrollY();
                    // The comparison and the lastScrollY update run on the view's thread via post.
                    // Example: last 300 and now 340 hides; now 250 shows; an equal value changes
                    // nothing.
                    post(() -> {
                        if (scrollY != lastScrollY) {
                            if (scrollY > lastScrollY) {
                                hide();
                            } else if (scrollY < lastScrollY) {
                                show();
                            }

                            lastScrollY = scrollY;
                        }
                    });
                }
        ;
        executor.submit(command);
    }

    public void show() {
        if (!visible) {
            visible = true;
            // Zero translation returns the menu to its laid-out position.
            offsetHandler.setOffset(0);
        }
    }

    public void hide() {
        if (visible) {
            visible = false;
            // Moves it down by its own height plus its bottom margin; for example, a 168-pixel
            // menu with a 16-pixel margin slides down 184 pixels.
            offsetHandler.setOffset(getMeasuredHeight() + getMarginBottom());
        }
    }

    private int getListViewScrollY() {
        View child = listView.getChildAt(0);

        if (child != null) {
            // Estimates the scrolled distance as if every row had the first visible child's
            // height. Position 3, height 100 and top -40 give 3*100+40 = 340; with no children the
            // result is 0.
            return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
        } else {
            return 0;
        }
    }

    private int getMarginBottom() {
        ViewGroup.LayoutParams params = getLayoutParams();

        // Layout params without margins count as a zero margin.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        } else {
            return 0;
        }
    }

    @SuppressLint("HandlerLeak")
    private class OffsetHandler extends Handler {

        private int offset;

        @Override
        public void handleMessage(Message msg) {
            // Cancelling first lets a new target interrupt a running slide instead of waiting for
            // it; each slide takes 100 ms.
            animate().cancel();
            animate()
                    .setInterpolator(interpolator)
                    .setDuration(100)
                    .translationY(offset);
        }

        public void setOffset(int offset) {
            // An unchanged target sends nothing; otherwise any pending message is dropped, so only
            // the newest offset starts an animation.
            if (this.offset != offset) {
                this.offset = offset;
                removeMessages(0);
                sendEmptyMessage(0);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // Only lastScrollY is added; the visible flag is recomputed by initState when the view is
        // constructed.
        ss.lastScrollY = lastScrollY;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;

            lastScrollY = ss.lastScrollY;

            super.onRestoreInstanceState(ss.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public static class SavedState extends BaseSavedState {
        private int lastScrollY;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel source) {
            super(source);
            // Must read in the same order that writeToParcel writes: the parent state first, then
            // the int.
            lastScrollY = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(lastScrollY);
        }

        /**
         * Lets the framework rebuild a SavedState from a parcel.
         */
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
