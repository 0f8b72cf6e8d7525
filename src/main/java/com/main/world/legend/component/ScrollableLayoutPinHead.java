/*
 * Vertical LinearLayout whose first child is a header that scrolls away and then stays pinned.
 * Once the offset reaches maxScrollY, updateScrollState clears firstScroll, and from then on
 * dispatchTouchEvent passes events straight to the children while the offset stays there. Gesture
 * direction is locked after touchSlop through canDragX and canDragY, and ACTION_UP may start a
 * Scroller fling that computeScroll advances. An OnToggleListener hears when the header becomes
 * pinned, or when it sits exactly 10 px short of that during a fast upward move; stateNotified
 * prevents repeat calls. Every offset passes through scrollTo, which clamps it and records curY,
 * the value isStuck and isNearTop read.
 */
package com.main.world.legend.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

/**
 * 可滑动的到顶后不返回，保持title在页面的LinearLayout.(prefered
 * for ViewPager used in the header view)
 */

public class ScrollableLayoutPinHead extends LinearLayout {

    /**
     * Offsets run from minScrollY, 0 by default, to maxScrollY, the full header height set in
     * onMeasure.
     */
    private int maxScrollY , minScrollY ;
    /**
     * Last clamped offset from scrollTo. isStuck and isNearTop read this rather than getScrollY().
     */
    private int curY;
    private boolean sticked;
    private int scrollYOnDown;

    private VelocityTracker velocityTracker;
    private int minFlingVelocity, maxFlingVelocity;

    private Scroller scroller;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int headerHeight;

    private int sdkVersion;

    private ViewPager viewPager;

    private FlingDirection scrollDirection;


    private int lastScrollY;
    /*
    * 可滑动距离
    * */
    private int scrollMinY = 10;

    /**
     * canDragX means the gesture direction is still undecided. It becomes false once a move passes
     * touchSlop, and canDragY then records whether the locked direction is vertical.
     */
    private boolean canDragX;

    private boolean canDragY;

    /**
     *@method 手指拖动的距离
     */
    private float moveDeltaY;

    /**
     *@method 手指拖动的距离
     */
    private float moveDeltaX;

    /**
     *@method 手指按下的X坐标
     */
    private float rawDownX;

    /**
     *@method 手指按下的Y坐标
     */
    private float rawDownY;

    /**
     *@method 手指实时的X坐标
     */
    private float rawX;

    /**
     *@method 手指实时的Y坐标
     */
    private float rawY;

    /*
    *
    * 是否向下按下并滑走
    * */
    private boolean horizontalDrag, touchActive, intercepted;

    private ScrollStateHelper helper;

    private OnScrollChangedListener listener;

    private OnToggleListener stateListener;

    /**
     * Last pinned or near-top state reported to stateListener, so onToggled fires only when that
     * state changes.
     */
    private boolean stateNotified = false;

    /**
     * Stays true until the header is first pinned. After that, dispatchTouchEvent bypasses this
     * layout whenever isStuck is true.
     */
    private boolean firstScroll = true;

    private Context context;

    private View headerView;

    /**
     * Optional cap applied in scrollTo; -1 means none.
     */
    private int scrollMaxY = -1;

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public ScrollStateHelper getHelper() {
        return this.helper;
    }

    public ScrollableLayoutPinHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayoutPinHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        helper = new ScrollStateHelper();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.sdkVersion = android.os.Build.VERSION.SDK_INT;
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerView = getChildAt(0);

        if (headerView != null) {
            this.measureChildWithMargins(headerView, widthMeasureSpec,
                    0, 0, 0);
            maxScrollY = headerView.getMeasuredHeight();
            headerHeight = headerView.getMeasuredHeight();
        }

        // The extra maxScrollY height is added whenever there is a header, so the pager fills the
        // view at every scroll offset.
        if(headerView != null) {
            // For example, a 1000 px parent with a 300 px header measures the layout at 1300 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + maxScrollY,
                    MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onFinishInflate() {
        if (headerView != null) {
            if (!headerView.isClickable()) {
                headerView.setClickable(true);
            }
        }
        // Keeps the last ViewPager child. ACTION_MOVE asks it not to intercept while the layout is
        // scrolled vertically.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            if (childView != null && childView instanceof ViewPager) {
                viewPager = (ViewPager) childView;
            }
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.dispatchTouchEvent(event);

        }
        // After the first pin, the layout steps aside while curY equals maxScrollY and lets the
        // children handle every event. Only a change of curY away from maxScrollY makes it handle
        // touches again.
        if(!firstScroll && isStuck() ) {
            return super.dispatchTouchEvent(event);
        }

        if (intercepted) {
            return super.dispatchTouchEvent(event);
        }

        final float x = event.getX();
        final float y = event.getY();
        final int xDiff = (int) Math.abs(x - downX);
        final int yDiff = (int) Math.abs(y - downY);
        switch (event.getAction()) {
            // touchActive keeps computeScroll from calling updateScrollState during the gesture.
            // Both drag flags are reopened so the direction is decided afresh.
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                horizontalDrag = false;
                touchActive = true;

                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                canDragX = true;
                canDragY = true;

                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                scrollYOnDown = getScrollY();
                updateSticked((int) y, headerHeight, getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // 停止fling
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                initVelocityTracker();
                velocityTracker.addMovement(event);
                final float deltaY = lastY - y;
                // The first move to pass touchSlop decides the direction. A mostly horizontal move
                // clears canDragY for the rest of the gesture, so a pager swipe never scrolls the
                // header. For example, xDiff 30 and yDiff 10 with touchSlop 16 lock the gesture as
                // horizontal.
                if (this.canDragX) {
                    if (xDiff > touchSlop && xDiff > yDiff) {
                        this.canDragX = false;
                        this.canDragY = false;
                    } else if (yDiff > touchSlop && yDiff > xDiff) {
                        this.canDragX = false;
                        this.canDragY = true;
                    }
                }

                // A vertical drag stops the ViewPager from taking over the gesture. The layout
                // scrolls only while not stuck, or while stuck when helper.canScrollUp() returns
                // true.
                if (this.canDragY && yDiff > touchSlop && yDiff > xDiff) {
                    if (!isStuck() || (isStuck() && helper.canScrollUp())) {
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(true);
                        }
                        // Positive deltas round to the nearest pixel; negative ones truncate
                        // toward zero.
                        scrollBy(0, (int)(deltaY+0.5));
                    }
                }

                lastX = x;
                lastY = y;

                rawX = event.getRawX();
                rawY = event.getRawY();
                moveDeltaX = (int) (rawX - rawDownX);
                moveDeltaY = (int) (rawY - rawDownY);

                // horizontalDrag is false only when the raw vertical drag exceeds scrollMinY and
                // is more than ten times the horizontal drag. For example, dy 50 with dx 4 gives
                // false (5 > 4), while dx 6 gives true.
                horizontalDrag = Math.abs(moveDeltaY) > scrollMinY ? Math.abs(moveDeltaY) * 0.1 > Math.abs(moveDeltaX) ? false : true: true ;

                //快速滑动下拉
                if(canDragY && yDiff > xDiff && yDiff > touchSlop) {
                    // Units of 2000 give pixels per two seconds, so this mid-gesture test passes
                    // at half the speed that the per-second test on ACTION_UP needs. A fast upward
                    // move with the offset exactly 10 px short of maxScrollY reports
                    // onToggled(true) once.
                    velocityTracker.computeCurrentVelocity(2000, maxFlingVelocity);
                    float velocityY = -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        this.scrollDirection = velocityY > 0 ? FlingDirection.UP
                                : FlingDirection.DOWN;
                        boolean isUp = this.scrollDirection == FlingDirection.UP;
                        if (isUp && isNearTop()) {
                            if (stateListener != null && stateNotified != isNearTop()) {
                                stateNotified = isNearTop();
                                stateListener.onToggled(isNearTop());
                            }
                        }
                    }
                }
                // After every move, checks whether the drag has pinned the header.
                updateScrollState();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Forwards the cancel to the children for gestures that began on the header and
                // passed touchSlop while vertical dragging was still allowed.
                if (this.canDragY && this.sticked && (xDiff > touchSlop || yDiff > touchSlop)) {
                    int action = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean ret = super.dispatchTouchEvent(event);
                    event.setAction(action); // restore action in case it was
                    // changed
                    return ret;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchActive = false;
                if (this.canDragY && yDiff > xDiff && yDiff > touchSlop) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        this.scrollDirection = velocityY > 0 ? FlingDirection.UP
                                : FlingDirection.DOWN;
                        // An upward fling that is already pinned starts nothing and only syncs
                        // stateNotified, without calling the listener. Every other fast vertical
                        // release starts a fling over an unbounded range, which scrollTo clamps.
                        boolean isUp = this.scrollDirection == FlingDirection.UP
                                && isStuck();
                        if (isUp) {
                            if (stateListener != null && stateNotified != isStuck()) {
                                stateNotified = isStuck();
                            }
                        } else {
                            scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0,
                                    -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            lastScrollY = getScrollY();
                            invalidate();
                        }
                    }

                    // The UP goes to the children as a CANCEL so a drag does not click. Returning
                    // here skips the updateScrollState call below.
                    if (this.sticked || !isStuck()) {
                        int action = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean ret = super.dispatchTouchEvent(event);
                        event.setAction(action); // restore action in case it was
                        // changed
                        return ret;
                    }
                }

                updateScrollState();
                break;
        }
        // Children always receive the event, but the layout reports it as handled so the rest of
        // the gesture keeps arriving here.
        super.dispatchTouchEvent(event);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFlingVelocity(int distance, int time) {
        if (scroller == null) {
            return 0;
        }
        return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (int) scroller
                .getCurrVelocity() : distance / time;
    }

    @Override
    public void computeScroll() {
        // 滑动惯性效果
        if (!touchActive) {
            updateScrollState();
        }

        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // An upward fling moves the layout until isStuck is true. It then hands the remaining
            // distance and time to helper.fling2 and stops the Scroller.
            if (this.scrollDirection == FlingDirection.UP) {
                // 用户通过完成该fling动作来计算速度用户是否可以滑到最高处
                if (isStuck()) {
                    // 用户无法滚动到顶部, 传递fling效果到用户的ScrolView

                    // 当面板是向上fling的，则需要传递fling给AdapterView
                    int distance = scroller.getFinalY() - y;
                    int duration = getRemainingTime(scroller.getDuration(), scroller.timePassed());
                    helper.fling2(getFlingVelocity(distance, duration), distance, duration);
                    scroller.forceFinished(true);
                } else {
                    // 滚动整个面板
                    scrollTo(0, y);
                }
            } else {
                // 只有当容器（如AdapterView）在顶部且向下fling时才调用这个处理...
                if (helper.canScrollUp()) {
                    // 在顶部进行fllling, 就滑动内容
                    int dy = y - lastScrollY;
                    scrollTo(0, getScrollY() + dy);

                    if (curY <= minScrollY) {
                        // 用户滑动到底部, 所以停止fling，不需要进一步的计算
                        scroller.forceFinished(true);
                    }
                }
                invalidate();
            }
            lastScrollY = y;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Clamps the target and passes on the corrected delta. For example, offset 280, maxScrollY
        // 300 and y 50 give a delta of 20. View.scrollBy then routes through scrollTo below.
        int scrollY = getScrollY();
        int toY = scrollY + y;
        if (toY >= maxScrollY) {
            toY = maxScrollY;
        } else if (toY <= minScrollY) {
            toY = minScrollY;
        }
        y = toY - scrollY;
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to [minScrollY, maxScrollY], applies scrollMaxY when it is not -1, stores curY
        // and notifies the listener on every call.
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        if(scrollMaxY != -1 )
        {
            if(y > scrollMaxY)
            {
                y = scrollMaxY;
            }
        }
        this.curY = y;
        if (listener != null) {
            listener.onScrolled(y, maxScrollY);
        }
        super.scrollTo(x, y);
    }

    /**
     * Clears the previous gesture's samples, creating the tracker on first use.
     * initVelocityTracker only creates it, so moves add to the samples from ACTION_DOWN.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * The touch is on the header when eventY + scrollY is within headerHeight. For example, 150 +
     * 100 = 250, which is at most 300, so sticked is true.
     */
    private void updateSticked(int eventY, int headerHeight, int scrollY) {
        if ((eventY + scrollY) <= headerHeight) {
            sticked = true;
        } else {
            sticked = false;
        }
    }

    /**
     * Based on curY, so it reflects the last scrollTo value. It is true only at exactly
     * maxScrollY.
     */
    public boolean isStuck() {
        return curY == maxScrollY;
    }

    public boolean isNearTop() {
        // True only at exactly 10 px short of maxScrollY, for example curY 290 with a 300 px
        // header. Any other value, including maxScrollY itself, gives false.
        return curY == maxScrollY - 10;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    public void setScrollMinY(int scrollMinY) {
        this.scrollMinY = scrollMinY;
    }

    public void setEnableScrollMaxY(int scrollCurY) {
        this.scrollMaxY = scrollCurY;
    }

    public int getCurY() {
        return curY;
    }

    public OnToggleListener getScrollStateListener() {
        return stateListener;
    }

    public void setScrollStateListener(OnToggleListener l) {
        stateListener = l;
    }

    /**
     * Returns true if the header is pinned.
     */
    public boolean isHeaderPinned() {
        // Follows the last scrollTo offset.
        return isStuck();
    }

    /**
     * Once curY reaches maxScrollY, firstScroll is cleared, which enables the bypass in
     * dispatchTouchEvent, and onToggled(true) is sent if stateNotified was false. Nothing is
     * reported when the offset later leaves maxScrollY.
     */
    public void updateScrollState() {
        if(isStuck()) {
            firstScroll = false;
            if (stateListener != null && stateNotified != isStuck()) {
                stateListener.onToggled(isStuck());
                stateNotified = true;
            }
        }

    }

    /**
     * Milliseconds the Scroller still has to run, passed to helper.fling2 as the duration.
     */
    private int getRemainingTime(int duration, int timePassed) {
        return duration - timePassed;
    }
}
