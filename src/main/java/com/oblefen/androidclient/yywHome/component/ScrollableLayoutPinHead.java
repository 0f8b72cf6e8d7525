/*
 * A vertical LinearLayout whose first child is a header that the view scrolls away, from offset 0
 * up to the header's measured height, so the content below it can take the screen.
 * dispatchTouchEvent follows each gesture from ACTION_DOWN, settles on vertical or horizontal once
 * movement passes the touch slop, scrolls the layout itself by the finger's movement, and on
 * ACTION_UP starts a Scroller fling that computeScroll then advances. scrollTo and scrollBy clamp
 * each offset, store it in currentScrollY and report it to the ScrollListener. When currentScrollY
 * reaches maxScrollY, updateScrollState sets scrollEnabled to false and tells the
 * ScrollStateListener once; while the view stays there, touches go straight to the children until
 * resetToTop re-enables scrolling.
 */
package com.oblefen.androidclient.yywHome.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 固定顶部的可滑动HeadLayout
 */
public class ScrollableLayoutPinHead extends LinearLayout {
    // 联动滚动监听
    private ScrollableLayout.ScrollListener scrollListener;

    /**
     * Called from scrollTo with each clamped offset and maxScrollY; View.scrollBy goes through
     * scrollTo, so drags reach it too.
     */
    public void setOnScrollListener(ScrollableLayout.ScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }


    /**
     * Its isRunning() lets drags and downward flings keep moving the layout; scrollToTop and
     * scrollToBottom start it, and computeScroll hands it the rest of an upward fling.
     */
    private ScrollHelper helper;
    public ScrollHelper getHelper() {
        return helper;
    }

    public ScrollableLayoutPinHead(Context context) {
        this(context,null);
    }

    public ScrollableLayoutPinHead(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    /**
     * Caches the touch slop and fling velocity bounds from ViewConfiguration and forces vertical
     * orientation so the header stacks above the content.
     */
    public ScrollableLayoutPinHead(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        this.context = context;

        this.helper = new ScrollHelper();
        this.scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.sdkVersion = Build.VERSION.SDK_INT;

        this.setOrientation(LinearLayout.VERTICAL);
    }

    private Context context;
    //头部视图
    private View headView;

    private ViewPager viewPager;

    /**
     * -1 means no extra cap beyond maxScrollY; set through setEnableScrollMaxY.
     */
    private int maxScrollYLimit = -1;
    /**
     * Last isMax value sent to the ScrollStateListener, so the same state is not reported twice.
     */
    private boolean stateNotified = false;
    private boolean scrollEnabled = true;
    private boolean touchInProgress = false;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private int   downScrollY;
    private float rawDownX;
    private float rawDownY;
    private float rawX;
    private float rawY;
    /**
     * Signed distances in raw screen coordinates from the down point; inside dispatchTouchEvent
     * the local deltaX and deltaY hide these and hold absolute view-local distances instead.
     */
    private float deltaX;
    private float deltaY;
    private boolean verticalScroll;
    private boolean horizontalScroll;
    private boolean directionPending;
    private boolean touchLocked;
    /**
     * Raw vertical travel needed before horizontalScroll is cleared; changed by setScrollMinY.
     */
    private int minVerticalSlop = 10;
    private int touchSlop;
    private int minScrollY = 0;
    private int maxScrollY = 0;
    private int lastScrollY;
    /**
     * Clamped offset last passed to scrollTo; isScrolledToMax and isNearMax compare this value,
     * not getScrollY().
     */
    private int currentScrollY;

    private ScrollDirection scrollDirection;

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private int minFlingVelocity;
    private int maxFlingVelocity;

    //当前sdk的版本
    private int sdkVersion;

    private int headHeight;
    /**
     * True when the touch went down inside the header's area, taking the current scroll into
     * account.
     */
    private boolean nearTop;

    /**
     * On API 14 and up it returns the Scroller's current velocity and ignores both arguments;
     * below that it is integer division, e.g. 300 px over 150 ms gives 2.
     */
    @TargetApi(14)
    private int calcVelocity(int dis, int time) {
        if (scroller == null) {
            return 0;
        } else if (sdkVersion >= 14) {
            return (int) scroller.getCurrVelocity();
        }
        int velocity = dis / time;
        return velocity;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }

        // When the header is fully collapsed and scrolling is off, no tracking happens at all and
        // children get the event unchanged.
        if(!scrollEnabled && isScrolledToMax()){
            return super.dispatchTouchEvent(ev);
        }

        if (touchLocked) {
            return super.dispatchTouchEvent(ev);
        }
        final float curX = ev.getX();
        final float curY = ev.getY();
        // Absolute distances from this gesture's down point in view coordinates; at ACTION_DOWN
        // they still use the previous gesture's down point but are not read there.
        final int deltaX = (int)Math.abs(curX - this.downX);
        final int deltaY = (int)Math.abs(curY - this.downY);


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchLocked = false;
                //垂直移动动作
                this.verticalScroll = true;
                // 水平移动动作
                this.horizontalScroll = false;
                this.touchInProgress = true;
                // 记录按下时的位置
                this.rawDownX = ev.getRawX();
                this.rawDownY = ev.getRawY();
                this.directionPending = true;

                // 记录按下时的位置
                this.downX = curX;
                this.downY = curY;
                this.lastX = curX;
                this.lastY = curY;

                this.downScrollY = getScrollY();
                // The touch point plus the scroll offset is compared with the header height, e.g.
                // y 50 with scrollY 100 and headHeight 200 gives 150, so nearTop is true.
                updateNearTop((int)curY, headHeight, getScrollY());

                // 重置速度追踪器
                this.resetVelocityTracker();
                this.velocityTracker.addMovement(ev);
                // Stops any running fling so the finger takes over from the current offset.
                this.scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy below is lastY minus curY, so moving the finger up gives a positive dy and
                // scrollBy pushes the header up.
                this.ensureVelocityTracker();
                this.velocityTracker.addMovement(ev);
                // 每次触屏产生的位移量
                final float dy = this.lastY - curY;

                // 判断移动动作
                if (this.directionPending) {
                    // 垂直方向的位移量超过水平方向的位移量为竖直移动，否则为水平移动
                    if (deltaX > this.touchSlop && deltaX > deltaY) {
                        // Direction is fixed once one axis passes the slop and exceeds the other,
                        // e.g. deltaX 20 against slop 16 and deltaY 5 turns vertical scrolling
                        // off; until then it stays pending.
                        this.directionPending = false;
                        this.verticalScroll = false;
                    } else if (deltaY > this.touchSlop && deltaY > deltaX) {
                        this.directionPending = false;
                        this.verticalScroll = true;
                    }
                }

                // 竖直移动
                if (verticalScroll) {
                    // 达到滚动阈值，屏蔽viewpager事件
                    if (deltaY > touchSlop && deltaY > deltaX && verticalScroll) {
                        // Dragging moves the layout only while the header is not fully collapsed
                        // or the helper is running, and it stops the ViewPager from intercepting
                        // the vertical drag as a page swipe.
                        if (!isScrolledToMax() || helper.isRunning()) {
                            if (viewPager != null) {
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                            // 使用（int）(dy +0.5)代替dy，防止精度意外丢失
                            scrollBy(0, (int)(dy + 0.5));
                        }
                    }
                }

                // 记录本次触点位置
                this.lastX = curX;
                this.lastY = curY;

                rawX = ev.getRawX();
                rawY = ev.getRawY();
                // Stored as signed raw distances and read only by the horizontalScroll check
                // below.
                this.deltaX = (int) (rawX - rawDownX);
                this.deltaY = (int) (rawY - rawDownY);

                // Vertical intent needs raw travel over minVerticalSlop and more than ten times
                // the horizontal travel, e.g. deltaY 120 with deltaX 11 gives 12 > 11, so
                // horizontalScroll becomes false.
                if (Math.abs(this.deltaY) > minVerticalSlop && Math.abs(this.deltaY)*0.1 > Math.abs(this.deltaX)) {
                    horizontalScroll = false;
                } else {
                    horizontalScroll = true;
                }

                if (this.verticalScroll && deltaY > deltaX && deltaY > this.touchSlop) {
                    // Units of 2000 give pixels per two seconds, so the per-second
                    // minFlingVelocity is reached at half the speed; the sign is flipped so that
                    // an upward finger counts as UP.
                    this.velocityTracker.computeCurrentVelocity(2000, maxFlingVelocity);
                    float yVelocity = -this.velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > this.minFlingVelocity) {
                        this.scrollDirection = yVelocity > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                        // isNearMax matches only exactly 10 px short of maxScrollY, so this report
                        // fires only when a move lands on that offset.
                        if (scrollDirection == ScrollDirection.UP && isNearMax()) {

                            if (scrollStateListener != null && stateNotified != isNearMax()) {
                                stateNotified = isNearMax();
                                scrollStateListener.onScrollStateChanged(isNearMax());
                            }
                        }
                    }
                }
                updateScrollState();
                break;

            case MotionEvent.ACTION_UP:
                this.touchInProgress = false;

                // 竖直方向滚动惯性可用
                if (this.verticalScroll && deltaY > deltaX && deltaY > this.touchSlop) {
                    // Per-second velocity here; an upward fling that is already at max starts
                    // nothing, while every other fast release starts a fling.
                    this.velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    float yVelocity = -this.velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > this.minFlingVelocity) {
                        this.scrollDirection = yVelocity > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                        if (scrollDirection == ScrollDirection.UP && isScrolledToMax()) {
                            if (scrollStateListener != null && stateNotified != isScrolledToMax()) {
                                stateNotified = isScrolledToMax();
                            }
                        } else {
                            // The fling bounds are effectively unlimited because scrollTo clamps
                            // each step; lastScrollY gives computeScroll its starting point and
                            // invalidate schedules the first computeScroll.
                            this.scroller.fling(0, getScrollY(), 0, (int)yVelocity, 0, 0, -0x7fffffff, 0x7fffffff);
                            this.scroller.computeScrollOffset();
                            this.lastScrollY = getScrollY();
                            invalidate();
                        }
                    }

                    //按下位置在头部内或头部尚未完全收起时，向子View传递CANCEL事件
                    if (nearTop || !isScrolledToMax()) {
                        // Children get CANCEL instead of UP when the touch began in the header or
                        // the header is still visible, so a drag does not also count as a tap; the
                        // action is restored because the same event object is used afterwards.
                        final int savedAction = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean dispatchResult = super.dispatchTouchEvent(ev);
                        ev.setAction(savedAction);
                        return dispatchResult;
                    }

                }
                updateScrollState();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel is forwarded as a plain event unless the gesture was vertical, began in
                // the header and moved past the slop.
                if (!verticalScroll || !nearTop) {
                    break;
                }
                // 滑动距离超过touchSlop时，向子View传递CANCEL事件
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    // 保存当前事件
                    final int savedActioin = ev.getAction();

                    //传递CANCEL事件到子View
                    ev.setAction(MotionEvent.ACTION_CANCEL);

                    boolean dispatchResult = super.dispatchTouchEvent(ev);

                    //还原touch事件
                    ev.setAction(savedActioin);
                    return dispatchResult;
                }
                break;
            default:
                break;
        }

        // Always returns true so this layout keeps receiving the rest of the gesture whatever the
        // children return.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int width, int height) {
        // The header is measured with the parent's specs and no used space, and its height becomes
        // both the scroll range and headHeight.
        headView = getChildAt(0);
        if (headView != null) {
            this.measureChildWithMargins(headView, width, 0, 0, 0);
            maxScrollY = headView.getMeasuredHeight();
            headHeight = headView.getMeasuredHeight();

        }

        if (headView != null) {
            // The view is made taller by the header height so that, at any scroll offset up to
            // maxScrollY, the content below still fills the full original height.
            super.onMeasure(width, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(height) + maxScrollY, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(width, height);
        }

    }

    @Override
    protected void onFinishInflate() {
        if (headView != null && !headView.isClickable()) {
            headView.setClickable(true);
        }
        // Scans every child and keeps the last ViewPager found as the view whose interception is
        // blocked while dragging.
        final int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            if (childView != null) {
                if (childView instanceof ViewPager) {
                    this.viewPager = (ViewPager)childView;
                }
            }
        }
        super.onFinishInflate();
    }

    @Override
    public void computeScroll() {
        // Between gestures each frame rechecks whether the header has reached max so scrolling is
        // turned off there.
        if (!touchInProgress) {
            updateScrollState();
        }

        if (this.scroller.computeScrollOffset()) {
            int toScrollY = this.scroller.getCurrY();
            // An upward fling that reaches max passes its leftover distance and time to the
            // helper, e.g. finalY 900, currY 600, duration 800 and 500 passed give 300 px over 300
            // ms.
            if (this.scrollDirection == ScrollDirection.UP) {
                if (isScrolledToMax()) {
                    final int distance = this.scroller.getFinalY() - toScrollY;
                    final int remaining = this.remainingTime(this.scroller.getDuration(), this.scroller.timePassed());
                    this.helper.startFling(this.calcVelocity(distance, remaining), distance, remaining);
                    this.scroller.forceFinished(true);
                    return;
                } else {
                    this.scrollTo(0, toScrollY);
                }
            } else {
                // Downward flings move the layout only while the helper runs, adding the
                // Scroller's step since lastScrollY to the current offset and stopping at
                // minScrollY.
                if (this.helper.isRunning()) {
                    this.scrollTo(0, toScrollY - this.lastScrollY + this.getScrollY());
                    if (this.currentScrollY <= this.minScrollY) {
                        this.scroller.forceFinished(true);
                        return;
                    }
                }
                invalidate();
            }
            this.lastScrollY = toScrollY;
        }
    }

    @Override
    public void scrollBy(int dx, int dy) {
        // Clamping before super keeps the step in range, e.g. scrollY 180, dy 50 and max 200 move
        // only 20.
        final int scrollY = getScrollY();
        int toScrollY = scrollY + dy;
        if (toScrollY >= maxScrollY) {
            toScrollY = maxScrollY;
        } else if (toScrollY <= minScrollY) {
            toScrollY = minScrollY;
        }
        super.scrollBy(dx, toScrollY - scrollY);
    }

    @Override
    public void scrollTo(int dx, int dy) {
        // The range clamp comes first and then the optional limit, e.g. max 200 with limit 150
        // turns 180 into 150.
        if (dy >= maxScrollY) {
            dy = maxScrollY;
        } else if (dy <= minScrollY) {
            dy = minScrollY;
        }

        if (this.maxScrollYLimit != -1 && dy > this.maxScrollYLimit) {
            dy = this.maxScrollYLimit;
        }

        this.currentScrollY = dy;

        if (scrollListener != null) {
            scrollListener.onScroll(dy, maxScrollY);
        }
        super.scrollTo(dx, dy);
    }

    /**
     * 重置速度跟踪器
     */
    private void resetVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }


    /**
     * Jumps to offset 0 at once with no animation after making sure the helper is running.
     */
    public void scrollToTop() {
        if (!this.helper.isRunning()) {
            this.helper.start();
        }
        this.scrollTo(0, 0);
    }

    public void scrollToBottom() {
        if (!this.helper.isRunning())
            this.helper.start();
        this.scrollTo(0, this.maxScrollY);
    }

    /**
     * Always reports true, whatever the current offset.
     */
    public void notifyScrollStateListener() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(true);
        }
    }

    private void updateNearTop(int y, int headHeight, int scrollY) {
        nearTop = (y + scrollY) <= headHeight;
    }


    /**
     * 剩余的时间：滑动总时长减去已经过的时间
     *
     * @param duration
     * @param timePassed
     * @return
     */
    private int remainingTime(int duration, int timePassed) {
        return duration - timePassed;
    }

    /**
     * Before the first measure both values are 0, so this is true until onMeasure sets maxScrollY.
     */
    public boolean isScrolledToMax() {
        return (this.currentScrollY == this.maxScrollY);
    }

    /**
     * Exact match only, e.g. with maxScrollY 200 it is true at 190 and false at 191.
     */
    public boolean isNearMax() {
        return (this.currentScrollY == this.maxScrollY - 10);
    }

    public int getMaxY() {
        return maxScrollY;
    }

    /**
     * Sets minVerticalSlop, the raw vertical travel threshold, not minScrollY.
     */
    public void setScrollMinY(int minVerticalSlop) {
        this.minVerticalSlop = minVerticalSlop;
    }

    /**
     * A value below maxScrollY caps every scrollTo; -1 removes the cap.
     */
    public void setEnableScrollMaxY(int enableScrollY) {
        this.maxScrollYLimit = enableScrollY;
    }

    public int getCurY() {
        return currentScrollY;
    }

    private ScrollStateListener scrollStateListener;
    /**
     * 滑动方向
     */
    enum ScrollDirection {UP, DOWN}

    public static interface ScrollStateListener {
        /**
         * 滑动至最大值
         *
         * @param isMax
         */
        void onScrollStateChanged(boolean isMax);
    }

    public ScrollStateListener getScrollStateListener() {
        return scrollStateListener;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public boolean isAtMaxScroll() {
        return isScrolledToMax();
    }

    /**
     * 滚动到顶部动做，顶部部分可见，更新组件状态、通知状态监听等
     */
    public void resetToTop() {
        // Turns scrolling back on and clears stateNotified so the next full collapse is reported
        // again; the listener is called here directly.
        scrollToTop();
        scrollEnabled = true;
        stateNotified = false;
        scrollStateListener.onScrollStateChanged(false);
    }

    /**
     * 固定在组件底部，更新组件、禁止滚动等
     */
    public void pinToBottom() {
        // stateNotified is set to true so updateScrollState does not report the collapse again.
        scrollToBottom();
        scrollEnabled = false;
        stateNotified = true;
    }

    /**
     * Only acts at max, and never sets scrollEnabled back to true; resetToTop is the only path
     * that does.
     */
    public void updateScrollState(){
        if (isScrolledToMax()) {
            scrollEnabled = false;
            if (scrollStateListener != null && stateNotified != isScrolledToMax()) {
                stateNotified = isScrolledToMax();
                scrollStateListener.onScrollStateChanged(isScrolledToMax());
            }
        }
    }
}
