/*
 * Vertical container whose first child is a header that is scrolled out of view before inner
 * content takes over. onMeasure makes the layout taller than its parent by maxScrollY, the header
 * height less the action bar when showToolbar is set, and scrollTo and scrollBy keep the scroll
 * within minScrollY and maxScrollY. dispatchTouchEvent sees every event first: it sorts a gesture
 * into vertical or horizontal, drags the layout itself while still forwarding events to children,
 * and on release starts a fling on the Scroller. computeScroll steps that fling and, once the
 * header is fully hidden, hands the rest to the ActionComponent helper, whose isTop decides when
 * scrolling may move the header again.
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

import com.oblefen.androidclient.R;
import com.common.log.Logger;

/**
 * 一个可滚动的控件容器，
 * 监听手势事件和底层子view，控制整体滚动。
 *
 */

public class ScrollableLayout extends LinearLayout {
    private Context context;
    /**
     * Only isTop, fling and scrollToTop are called on it here.
     */
    private ActionComponent helper;//外部滚动辅助布局
    private int touchSlop, minFlingVelocity, maxFlingVelocity;//解析滑动值
    private float lastY, downY;//保存Y轴位置
    private float lastX, downX;
    private int downScrollY;//手指点击的当前位置
    private float rawX, rawY;
    private float deltaX, deltaY;
    private float downRawX, downRawY;
    private VelocityTracker velocityTracker;//获取速率
    private Scroller scroller;//滑动类
    private int lastFlingY;
    private ScrollDirection scrollDirection;
    private int sdkVersion;
    /**
     * True when the last press landed within the header as it is currently scrolled.
     */
    private boolean childAtTop;
    private int headerMeasuredHeight;
    private int maxScrollY = 0;
    private int minScrollY = 0;
    /**
     * Extra upper limit applied after the normal clamp; -1 turns it off.
     */
    private int enableMaxScrollY = -1;
    /**
     * Pixels a finger must travel from its down point before a move counts as vertical or
     * horizontal.
     */
    private int scrollMinY = 10;
    /**
     * Last value passed to the super scrollTo, and the value reported to the listener.
     */
    private int currentY;
    private boolean horizontalScroll;
    private boolean isBeingDragged;
    private boolean showToolbar;
    private View headerView;
    private ViewPager viewPager;
    private int scrollSlop = 10;
    private ScrollListener mListener;

    public void setOnScrollListener(ScrollListener listener) {
        this.mListener = listener;
    }

    public ActionComponent getHelper() {
        return helper;
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        init(context);

    }

    private void init(Context context) {
        this.context = context;
        helper = new ActionComponent();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headerView = getChildAt(0);
        if (headerView != null) {
            // 调用该方法后，headerView的getMeasuredHeight()才不会返回0
            measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
            maxScrollY = headerView.getMeasuredHeight();
            if (showToolbar) {
                maxScrollY = Math.max(0, maxScrollY - getResources().getDimensionPixelSize(R.dimen.actionbar_size));
            }
            headerMeasuredHeight = headerView.getMeasuredHeight();
        }

        // Measuring with the extra maxScrollY height lets the remaining children still fill the
        // visible area once the header is scrolled away: parent 1600, header 500 and an action bar
        // of 150 with showToolbar give maxScrollY 350 and a measured height of 1950.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));

    }

    @Override
    protected void onFinishInflate() {

        if (headerView != null && !headerView.isClickable()) {
            headerView.setClickable(true);
        }
        int viewCount = getChildCount();
        // Keeps the last direct ViewPager child.
        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                if (view instanceof ViewPager) {
                    viewPager = (ViewPager) view;
                }
            }
        }

        super.onFinishInflate();
    }



    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A disabled layout gets plain dispatch with no drag handling.
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }

        float curX = ev.getX();
        float curY = ev.getY();

        // Measured from the previous down point, so these mean nothing on ACTION_DOWN itself.
        int offsetX = (int) Math.abs(curX - downX);
        int offsetY = (int) Math.abs(curY - downY);


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("ScrollableLayout", "ACTION_DOWN!!!");
                //重置按下位移
                horizontalScroll = isBeingDragged = false;
                //事件传递
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                //记录点击位置
                lastX = downX = curX;
                lastY = downY = curY;
                downScrollY = getScrollY();
                //计算一个已经显示在手机上的，可拖拽区域（headView）,否者不可以滑动
                updateChildAtTop((int) curY, headerMeasuredHeight, getScrollY());
                //重置速度筛选器
                resetVelocityTracker();
                //下滑动过程
                velocityTracker.addMovement(ev);
                //终止动画
                scroller.forceFinished(true);
                break;

            case MotionEvent.ACTION_UP:

                // A release flings only after a real vertical drag beyond touchSlop.
                if (isBeingDragged && offsetY > offsetX && offsetY > touchSlop) {
                    //确定初始速度
                    velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                    // Negated so that positive means the finger moved up, which scrolls the
                    // content up.
                    float velocityY = -velocityTracker.getYVelocity();
                    //如果速度过低，则不滑动
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        //滑动的方向，y大于0，就是向上方向
                        scrollDirection = velocityY > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
                        //已经拖拽显示的时候，并且是向上方向，就不能滑动
                        if (scrollDirection == ScrollDirection.DOWN || !isSticked2()) {
                            //滑动
                            scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // Seeds the starting point from which computeScroll measures its first
                            // step.
                            lastFlingY = getScrollY();
                            invalidate();
                        }
                    }
                    // Children get a CANCEL instead of the UP, so a drag that moved the layout is
                    // not taken as a click; the original action is put back on the same event
                    // object afterwards.
                    if (childAtTop || !isSticked2()) {
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean bool = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return bool;
                    }
                }

                isBeingDragged = false;
                Logger.log("ScrollableLayout", "ACTION_UP,isBeingDrag=false");
                break;

            case MotionEvent.ACTION_MOVE:
                //滑动类，用来解析手势
                ensureVelocityTracker();
                //手势滑动确认
                velocityTracker.addMovement(ev);

                //lastY - curY
                float deltaY = (lastY - curY);

                lastX = curX;
                lastY = curY;
                //移动到另外一个地方获得的点
                rawX = ev.getRawX();
                rawY = ev.getRawY();
                //这时候点在新的位置的偏移量
                deltaX = (int) (rawX - downRawX);
                this.deltaY = (int) (rawY - downRawY);


                //如果滑动位移大于拖动量 并且比例关系DeltaY   > deltaX;
                if (Math.abs(this.deltaY) > scrollMinY && Math.abs(this.deltaY) * 0.5 > Math.abs(deltaX)) {

                    horizontalScroll = false;
                    isBeingDragged = true;
                    Logger.log("ScrollableLayout", "scrollBy()" + ",isSticked()=" + isSticked2() + ",mHelper.isTop()=" + helper.isTop() + ",getScrollY()=" + getScrollY());
                    // Once the header is fully hidden, the layout only moves again when the
                    // helper's content is at its top, so upward drags go to the inner content.
                    if (!isSticked2() || helper.isTop()) {
                        Logger.log("ScrollableLayout", "scrollBy(), success!!!");
                        // Adding 0.5 before truncation rounds positive deltas to the nearest
                        // pixel.
                        scrollBy(0, (int) (deltaY + 0.5));
                    }
                } else if (Math.abs(this.deltaX) > scrollMinY && Math.abs(this.deltaX) * 0.5 > Math.abs(this.deltaY)) {
                    horizontalScroll = true;
                    isBeingDragged = false;
                }
                Logger.log("ScrollableLayout", "ACTION_MOVE,isBeingDrag=" + isBeingDragged);
                break;

            case MotionEvent.ACTION_CANCEL:
                //如果是拖动状态，这是可见拖动结束的时候
                if (isBeingDragged && childAtTop && (offsetX > touchSlop || offsetY > touchSlop)) {
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean bool = super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    return bool;
                }
                isBeingDragged = false;
                Logger.log("ScrollableLayout", "ACTION_CANCEL,isBeingDrag=false");
                break;
        }

        // Children always receive the event, and returning true keeps this layout receiving the
        // whole gesture whatever they do.
        super.dispatchTouchEvent(ev);

        return true;

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFlingVelocity(int scrollY, int frameTime) {
        if (scroller == null) {
            return 0;
        }
        if (sdkVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) scroller.getCurrVelocity();
        } else {
            return scrollY / frameTime;
        }
    }

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int curY = scroller.getCurrY();
            if (scrollDirection == ScrollDirection.UP) {
                if (isSticked2()) {
                    // Once the header is fully hidden during an upward fling, the remaining
                    // distance and time pass to the helper and this scroller stops, so the fling
                    // carries on in the inner content.
                    int scrollY = scroller.getFinalY() - curY;
                    int frameTime = getRemainingDistance(scroller.getDuration(), scroller.timePassed());
                    helper.fling(getFlingVelocity(scrollY, frameTime), scrollY, frameTime);
                    scroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, curY);
                }
            } else {
                // A downward fling moves the header only while the helper is at its top, applying
                // the step since the last frame; until then invalidate keeps the fling running.
                if (helper.isTop()) {
                    scrollTo(0, (curY - lastFlingY + getScrollY()));
                    // Stops once the header is fully shown.
                    if (currentY <= minScrollY) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
                invalidate();
            }
            // Without this, each frame would apply the distance from the fling's start instead of
            // the step since the previous frame.
            lastFlingY = curY;
        }


    }

    /**
     * Clamps the target, not the delta: scrollY 300, maxScrollY 350 and y 100 give 350, so only 50
     * is applied. View.scrollBy then calls scrollTo, which applies enableMaxScrollY and notifies
     * the listener.
     */
    public void scrollBy(int x, int y) {
        //本来的游标位置+水平移动y点位置
        int tempY = getScrollY() + y;

        if (tempY >= maxScrollY) {
            tempY = maxScrollY;
        } else if (tempY <= minScrollY) {
            tempY = minScrollY;
        }

        y = tempY - getScrollY();

        super.scrollBy(x, y);
    }

    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        // Applied after the normal clamp, so a limit below maxScrollY lowers how far the header
        // can hide.
        if (enableMaxScrollY != -1 && y > enableMaxScrollY) {
            y = enableMaxScrollY;
        }
        currentY = y;
        if (mListener != null) {
            mListener.onScroll(currentY, maxScrollY);
        }
        super.scrollTo(x, y);
    }


    /**
     * 重置速度筛选器
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * 确认速度筛选器
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }


    /**
     * Resets the helper first so both the inner content and the header show their top.
     */
    public void scrollToTop() {
        if (!helper.isTop()) {
            helper.scrollToTop();
        }
        scrollTo(0, 0);
    }

    /**
     * Collapses the header and also resets the helper to its top.
     */
    public void scrollToBottom() {
        if (!helper.isTop()) {
            helper.scrollToTop();
        }
        scrollTo(0, maxScrollY);
    }


    /**
     * 判断按下位置是否落在头部区域内。
     */
    private void updateChildAtTop(int currentY, int headerMeasuredHeight,
                                  int scrollY) {
        // A press at y 200 with scrollY 100 and header 500 gives 300 <= 500, so it lies within the
        // header.
        childAtTop = (currentY + scrollY) <= headerMeasuredHeight;
    }

    /**
     * 剩余的滑动时间
     *
     * @param duration   滑动的时间
     * @param timePassed 已经过的时间
     */
    private int getRemainingDistance(int duration, int timePassed) {
        // Scroller durations are in milliseconds, so this is the remaining time.
        return duration - timePassed;
    }

    /**
     * 是否已固定到顶部
     */
    public boolean isSticked2() {
        // Before the first measure maxScrollY is 0, so an unscrolled layout reports itself as
        // stuck.
        return getScrollY() == maxScrollY;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    public void setScrollMinY(int value) {
        this.scrollMinY = value;
    }

    public void setEnableScrollMaxY(int maxScrollY) {
        enableMaxScrollY = maxScrollY;
    }

    public int getCurY() {
        return currentY;
    }

    public boolean isScrolledToTop() {
        boolean scrollToTop = getScrollY() <= 0 && helper.isTop();
        // A horizontal gesture reports not at top even when both levels are at their top.
        return scrollToTop && !horizontalScroll;
    }


    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }


    public interface ScrollListener {

        void onScroll(int currentY, int maxY);
    }

    private enum ScrollDirection {
        // 向上或向下
        UP, DOWN
    }
}
