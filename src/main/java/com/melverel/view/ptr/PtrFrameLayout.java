package com.melverel.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.melverel.view.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a header above one content view. Pulling the content down past the
 * refresh offset and letting go starts a refresh (the {@link PtrHandler}); the header then stays
 * shown until {@link #refreshComplete()}. {@link PtrUIHandler}s follow every move.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    protected PtrHandler ptrHandler;
    protected View contentView;
    private View headerView;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final ScrollChecker scrollChecker;
    private final int touchSlop;

    private byte status = PTR_STATUS_INIT;
    private int headerHeight;
    private boolean disableWhenHorizontalMove;
    private boolean preventForHorizontal;
    private boolean draggingDecided;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollChecker = new ScrollChecker(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    private void findContentView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView) {
                contentView = child;
                return;
            }
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header, 0);
        if (contentView == null || contentView == header) {
            findContentView();
        }
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    /** How far the content stays pulled down while refreshing; the header height when unset. */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        indicator.setOffsetToKeep(offset);
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            indicator.setHeaderHeight(headerHeight);
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            contentView.measure(widthSpec, heightSpec);
        }
        indicator.setContainerHeight(getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin + offset - headerHeight;
            headerView.layout(childLeft, childTop, childLeft + headerView.getMeasuredWidth(),
                    childTop + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin + offset;
            contentView.layout(childLeft, childTop, childLeft + contentView.getMeasuredWidth(),
                    childTop + contentView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollChecker.abort();
                indicator.onPressDown(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                preventForHorizontal = false;
                draggingDecided = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                indicator.onMove(e.getX(), e.getY());
                float offsetY = indicator.getCurrentY();
                if (disableWhenHorizontalMove && !draggingDecided) {
                    float dx = Math.abs(e.getX() - downX);
                    float dy = Math.abs(e.getY() - downY);
                    if (dx > touchSlop || dy > touchSlop) {
                        draggingDecided = true;
                        preventForHorizontal = dx > dy;
                    }
                }
                if (preventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = indicator.hasMoved();
                boolean canPull = ptrHandler == null
                        ? !contentView.canScrollVertically(-1)
                        : ptrHandler.checkCanDoRefresh(this, contentView, headerView);
                if ((moveDown && canPull) || (!moveDown && canMoveUp)) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                if (indicator.hasMoved()) {
                    onRelease();
                    if (indicator.hasMovedSincePress()) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        int to = indicator.getCurrentPos() + (int) deltaY;
        if (to < 0) {
            to = 0;
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int change = to - indicator.getCurrentPos();
        if (change == 0) {
            return;
        }
        indicator.setCurrentPos(to);
        boolean underTouch = indicator.isUnderTouch();
        if (indicator.isJustLeftStart() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (indicator.hasJustReturnedToStart()) {
            tryToNotifyReset();
        }
        if (headerView != null) {
            headerView.offsetTopAndBottom(change);
        }
        if (contentView != null) {
            contentView.offsetTopAndBottom(change);
        }
        invalidate();
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, underTouch, status, indicator);
        }
    }

    private void onRelease() {
        if (status == PTR_STATUS_PREPARE && indicator.isOverRefreshOffset()) {
            startLoading();
            scrollChecker.tryToScrollTo(indicator.getOffsetToKeep(), DURATION_TO_CLOSE);
        } else if (status == PTR_STATUS_LOADING) {
            if (indicator.isOverKeepHeaderPos()) {
                scrollChecker.tryToScrollTo(indicator.getOffsetToKeep(), DURATION_TO_CLOSE);
            }
        } else {
            scrollChecker.tryToScrollTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    private void startLoading() {
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void tryToNotifyReset() {
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && indicator.isInStartPos()) {
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
            status = PTR_STATUS_INIT;
        }
    }

    // ---- refresh from code ----

    /** Shows the header and starts a refresh, as if the user had pulled. */
    public void autoRefresh(boolean atOnce) {
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        startLoading();
        int target = indicator.getOffsetToKeep();
        if (atOnce) {
            updatePos(target);
        } else {
            scrollChecker.tryToScrollTo(target, DURATION_TO_CLOSE);
        }
    }

    /** Ends the refresh and hides the header. */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // a refresh that ends before the header has moved stops its move, which would leave it shown
        scrollChecker.abort();
        if (indicator.isInStartPos()) {
            tryToNotifyReset();
        } else if (!indicator.isUnderTouch()) {
            scrollChecker.tryToScrollTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollChecker.abort();
    }

    /** Moves the content to a position over a duration, one frame at a time. */
    private class ScrollChecker implements Runnable {

        private final Scroller scroller;
        private int lastY;
        private boolean running;

        ScrollChecker(Context context) {
            scroller = new Scroller(context);
        }

        void tryToScrollTo(int to, int duration) {
            int from = indicator.getCurrentPos();
            if (from == to) {
                if (to == 0) {
                    tryToNotifyReset();
                }
                return;
            }
            abort();
            lastY = 0;
            scroller.startScroll(0, 0, 0, to - from, duration);
            running = true;
            postOnAnimation(this);
        }

        @Override
        public void run() {
            boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
            int y = scroller.getCurrY();
            int delta = y - lastY;
            lastY = y;
            if (delta != 0) {
                movePos(delta);
            }
            if (finished) {
                running = false;
                if (indicator.isInStartPos()) {
                    tryToNotifyReset();
                }
            } else {
                postOnAnimation(this);
            }
        }

        void abort() {
            if (running) {
                removeCallbacks(this);
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                running = false;
            }
        }
    }
}
