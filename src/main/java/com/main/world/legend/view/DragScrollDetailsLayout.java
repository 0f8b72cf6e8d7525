/*
 * Turns two stacked children into a two-page view: a vertical drag scrolls the whole layout from
 * the first child (scroll 0) to the second (scroll equal to the travel distance) and back. Drags
 * are taken from children only after the target child can no longer scroll that way. On release,
 * the drag distance and fling speed decide which page the Scroller animates to. A visible
 * android.R.id.empty view inside the second child changes the travel distance to the part of it
 * that is off screen. That view also switches SwipeRefreshLayout instances around both children on
 * or off, depending on the current page.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.common.log.Logger;
import com.oblefen.androidclient.Styleable;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.Locale;

public class DragScrollDetailsLayout extends LinearLayout {
    private View upstairsView;
    private View downstairsView;
    /**
     * Pixels kept between the top of the layout and the second child once it is shown; it is
     * subtracted from the travel distance and applied as the second child's bottom padding.
     */
    private int scrollMarginTop;
    /**
     * 是否分发事件
     */
    private boolean dispatchEnabled = true;
    /**
     * 默认view索引 0 或者 1
     */
    private int initialIndex = 0;
    /**
     * Scrolling与DOWNSTAIRS间到切换阀值
     */
    private float slidePercent = 0.3f;
    /**
     * 当前视图状态索引
     */
    private DetailsState currentState = DetailsState.UPSTAIRS;
    /**
     * 快速滑动速度
     */
    private int minFlingVelocity;
    /**
     * Upper cap, in pixels per second, for velocities that computeCurrentVelocity reports.
     */
    private int maxFlingVelocity;
    /**
     * 速度追踪
     */
    private VelocityTracker velocityTracker;
    /**
     * 位移持续时间
     */
    private int scrollDuration = 100;
    /**
     * 阻尼滑动支持
     */
    private Scroller scroller;
    /**
     * 滑动监听
     */
    private SlideDetailsListener listener;
    /**
     * 最小手指识别
     */
    private float touchSlop;
    /**
     * 点击的坐标
     */
    private float downX;
    private float downY;
    /**
     * 隐藏高度
     */
    private int hiddenHeight;
    /**
     * Child chosen by the current state for the nested-scroll check; it is rewritten on every
     * check.
     */
    private View currentTargetView;
    /**
     * 子view是否能够继续滚动
     */
    private boolean childCanScroll;
    /**
     * Baseline Y for drag distance in onTouchMove; it is reset on touch down and whenever a child
     * can no longer take the drag.
     */
    private float initialInterceptY;

    /**
     * Attributes are read by index with defaults of 0.3 slide percent, 100 ms duration, index 0,
     * margin 0 and inset flag false; the fling limits come from the platform's scaled
     * ViewConfiguration values.
     */
    public DragScrollDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.DragScrollDetailsLayout, defStyleAttr, 0);
        slidePercent = typedArray.getFloat(4, 0.3f);
        scrollDuration = typedArray.getInt(1, 100);
        initialIndex = typedArray.getInt(0, 0);
        scrollMarginTop = typedArray.getDimensionPixelSize(3, 0);
        boolean isNeedGet = typedArray.getBoolean(2, false);
        // Only when the flag is set and the context is a SwipeBackActivity is its top system-bar
        // inset added to the margin.
        if (isNeedGet && getContext() instanceof SwipeBackActivity) {
            scrollMarginTop += ((SwipeBackActivity) getContext()).getSystemBarConfig().getTopInset();
        }
        typedArray.recycle();
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        setOrientation(VERTICAL);
    }

    /**
     * Both shorter constructors chain down to the three-argument one, passing null attributes and
     * a defStyleAttr of 0.
     */
    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnSlideDetailsListener(SlideDetailsListener listener) {
        this.listener = listener;
    }

    public DetailsState getCurrentViewIndex() {
        return currentState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation fails with fewer than two children; children past index 1 are laid out but
        // never scrolled to on their own.
        if (1 >= getChildCount()) {
            throw new RuntimeException("SlideDetailsLayout only accept childs more than 1!!");
        }
        upstairsView = getChildAt(0);
        downstairsView = getChildAt(1);
        // Bottom padding equal to the top margin keeps the second child's content above the
        // layout's bottom edge when it is shown scrollMarginTop below the top.
        downstairsView.setPadding(0, 0, 0, scrollMarginTop);
    }

    /**
     * 设置滑动事件分发
     */
    public void setDispatch(boolean dispatch) {
        dispatchEnabled = dispatch;
    }

    public void setPercent(float percent) {
        slidePercent = percent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When shouldDispatch is true, events pass through untouched, and onInterceptTouchEvent
        // and onTouchEvent also back off for the same check.
        if (shouldDispatch()) {
            return super.dispatchTouchEvent(ev);
        }
        // 拦截滚动时的touch事件并消费它
        if (!scroller.isFinished()) {
            onTouchDown(ev);
            return true;
        }
        // Clears any earlier disallow request so onInterceptTouchEvent runs again for this event.
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called on every dispatch, intercept and touch event, not only as a query. While the empty
     * view is visible, it switches refresh on the first SwipeRefreshLayout at or above the first
     * child: on only while on the first page with the empty view not fully shown, off on the
     * second page. A fast fling with the empty view fully shown switches the state to DOWNSTAIRS.
     */
    private boolean shouldDispatch() {
        boolean emptyViewHidden = false;
        if (downstairsView != null) {
            View emptyView = downstairsView.findViewById(android.R.id.empty);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                if (DetailsState.UPSTAIRS == currentState) {
                    emptyViewHidden = isViewHidden(emptyView);
                    setRefreshEnabledOnParents(emptyViewHidden, upstairsView);
                } else {
                    setRefreshEnabledOnParents(false, upstairsView);
                    emptyViewHidden = true;
                }
                if (isFlingFast() && !emptyViewHidden) {
                    currentState = DetailsState.DOWNSTAIRS;
                }
            }
        }
        // The layout handles drags unless drag handling is switched off and the empty view is
        // fully on screen (or absent).
        return !dispatchEnabled && !emptyViewHidden;
    }

    /**
     * Walks up from the given view through its parents and changes only the first
     * SwipeRefreshLayout found; disabling it also stops any refresh in progress.
     */
    private void setRefreshEnabledOnParents(boolean enabled, View parent) {
        if (parent instanceof SwipeRefreshLayout) {
            parent.setEnabled(enabled);
            if (!enabled) {
                PtrRefreshUtils.setRefreshing(false, (SwipeRefreshLayout) parent);
            }
        } else if (parent.getParent() instanceof View) {
            setRefreshEnabledOnParents(enabled, (View) parent.getParent());
        }
    }

    /**
     * True when the view has no part on screen or its visible height is below its measured height;
     * for example, 120 px showing of 300 counts as hidden.
     */
    public boolean isViewHidden(View view) {
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        boolean isFullVisible = (rect.bottom - rect.top) >= view.getMeasuredHeight();
        return !(isVisible && isFullVisible);
    }

    /**
     * Records how far the empty view reaches past the screen; for example, measured 300 with 120
     * visible gives 180, plus the value the helper returns for 10.0F.
     */
    private void updateHiddenHeight() {
        if (downstairsView != null) {
            View emptyView = downstairsView.findViewById(android.R.id.empty);
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                Rect bounds = new Rect();
                emptyView.getGlobalVisibleRect(bounds);
                hiddenHeight = emptyView.getMeasuredHeight() - (bounds.bottom - bounds.top);
                hiddenHeight += androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 10.0F);
            }
        }
    }

    /**
     * On ACTION_DOWN the start point is recorded and the case falls through to return false, so
     * children still get the down event. Only a later move can be taken over.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldDispatch()) {
            return false;
        }
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateDownPoint(ev);
                return shouldInterceptMove(ev);
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        return false;
    }

    /**
     * Resets all per-gesture state. A fresh or cleared tracker stops velocity from an earlier
     * gesture from feeding isFlingFast.
     */
    private void onTouchDown(MotionEvent ev) {
        updateHiddenHeight();
        downX = ev.getX();
        downY = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        childCanScroll = false;
        initialInterceptY = (int) ev.getY();
    }

    /**
     * Returning true keeps the rest of the gesture coming here once it has been intercepted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shouldDispatch()) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settleScroll must run before the tracker is recycled, since isFlingFast returns
                // false once the tracker is null.
                settleScroll();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * A child that can still scroll keeps the move. Otherwise the move is taken only when vertical
     * beyond touch slop and pointing toward the other page. For example, on the upstairs page with
     * deltaY -30, deltaX 5 and slop 16, it intercepts; with deltaY +30 it does not.
     */
    private boolean shouldInterceptMove(MotionEvent ev) {
        float deltaX = ev.getX() - downX;
        float deltaY = ev.getY() - downY;
        //是否拦截事件
        boolean shouldIntercept = false;
        //判断该view有没有能滑动的子view
        if (!canScrollCurrentTarget((int) (deltaY), ev)) {
            //从子view滑动回父view，把该Y值赋值给初始下Y
            initialInterceptY = (int) ev.getY();
            //判断滑动距离有没有超出初始值，判断是否是垂直滑动，判断现在滑动的方向和当前状态是否一致
            if (Math.abs(deltaY) > touchSlop && Math.abs(deltaY) >= Math.abs(deltaX)) {
                // 上状态向下滑动  或者 下状态向上滑动
                if ((currentState == DetailsState.UPSTAIRS && deltaY > 0)
                        || (currentState == DetailsState.DOWNSTAIRS && deltaY < 0)) {
                    // Finger moving down on the first page or up on the second would push past
                    // either end, so the child keeps it.
                    shouldIntercept = false;
                } else {
                    shouldIntercept = true;
                }
            } else {
                shouldIntercept = false;
            }
        }
        return shouldIntercept;
    }

    /**
     * Slides the down point along while the finger moves away from the other page. For example, on
     * the upstairs page with a down at 500 that drifts to 520, downY becomes 520, so a return to
     * 490 reads as -30 rather than -10.
     */
    private void updateDownPoint(MotionEvent ev) {
        //ACTION_MOVE的时候更新down点
        boolean shouldUpdate = false;
        if ((currentState == DetailsState.UPSTAIRS && ev.getY() > downY) ||
                (currentState == DetailsState.DOWNSTAIRS && ev.getY() < downY)) {
            shouldUpdate = true;
        }
        if (shouldUpdate) {
            downX = ev.getX();
            downY = ev.getY();
        }
    }

    /**
     * Turns the finger position into an absolute scroll offset between 0 and the travel distance.
     * Moves that would go past either end are dropped, and the baseline follows the finger while
     * it presses beyond the current end.
     */
    private void onTouchMove(MotionEvent ev) {
        int distance = 0;
        int mMaxDistance = getUpstairsViewHeight();
        if (currentState == DetailsState.UPSTAIRS) {
            // At the top, pulling down drags the baseline along, so upward travel counts only from
            // where the finger turned.
            if (getScrollY() <= 0 && ev.getY() >= initialInterceptY) {
                initialInterceptY = (int) ev.getY();
            }
            if (initialInterceptY - ev.getY() >= 0) {
                distance = (int) (initialInterceptY - ev.getY());
            }
            if (distance > mMaxDistance) {
                return;
            }
        } else {
            // Fully down and moving up, the baseline follows the finger so the offset stays pinned
            // at the maximum.
            if (getScrollY() >= mMaxDistance && ev.getY() <= initialInterceptY) {
                initialInterceptY = (int) ev.getY();
            }
            if (ev.getY() <= initialInterceptY) {//手指一直处于屏幕之上，(手势没有向下拉动)
                distance = mMaxDistance;
            } else {
                // Pulling down reduces the offset from the maximum; with max 800, baseline 400 and
                // finger at 550 the offset is 650.
                distance = (int) (initialInterceptY - ev.getY() + mMaxDistance);
            }

            if (distance < 0) {
                return;
            }
        }
        Logger.debug("distance:" + distance + "----index:" + currentState.ordinal() + "---mInitialInterceptY:" + initialInterceptY + "---getScrollY:" + getScrollY() + "----getUpstairsViewHeight:" + mMaxDistance + "---getY:" + ev.getY());
        setOnSlideProgress(distance);
        scrollTo(0, distance);
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    /**
     * Reports progress as the offset over the travel distance, rounded to one decimal. The
     * reported page is DOWNSTAIRS above 0.5, and also at exactly 0.5 while the state is still
     * UPSTAIRS. For example, 650 of 800 gives 0.8 and DOWNSTAIRS.
     */
    private void setOnSlideProgress(int distance) {
        if (listener != null) {
            // A fixed locale keeps the formatted decimal separator one that Float.valueOf parses,
            // whatever the device locale.
            float ratio = Float.valueOf(String.format(Locale.CHINA, "%.1f", distance * 1.0 / getUpstairsViewHeight()));
            DetailsState index;
            if (ratio > 0.5) {
                index = DetailsState.DOWNSTAIRS;
            } else if (Math.abs(ratio - 0.5) == 0 && currentState == DetailsState.UPSTAIRS) {
                index = DetailsState.DOWNSTAIRS;
            } else {
                index = DetailsState.UPSTAIRS;
            }
            listener.onSlideProgress(ratio, index);
            Logger.debug("ratio:" + ratio + "----index:" + index.ordinal());
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Chooses the page to animate to on release. On the first page, with height 800 and percent
     * 0.3 (threshold 240), scrollY 200 snaps back by -200 unless flung fast; scrollY 300 goes on
     * by 500 to the second page. On the second page the remaining gap is compared with the same
     * threshold. The listener hears the state on every release, even when it is unchanged.
     */
    private void settleScroll() {
        float scrollDistance = 0;
        int upHeight = getUpstairsViewHeight();
        int threshold = (int) (upHeight * slidePercent);

        // 上拉逻辑
        if (DetailsState.UPSTAIRS == currentState) {
            if (getScrollY() > 0) {
                // 未超出临界值
                if (getScrollY() <= threshold) {
                    if (isFlingFast()) {
                        currentState = DetailsState.DOWNSTAIRS;
                        scrollDistance = upHeight - getScrollY();
                    } else {
                        scrollDistance = 0 - getScrollY();
                    }
                } else {
                    // 超出临界值
                    scrollDistance = upHeight - getScrollY();
                    currentState = DetailsState.DOWNSTAIRS;
                }
            }
        } else if (DetailsState.DOWNSTAIRS == currentState) {
            if (upHeight > getScrollY()) {
                if (upHeight - getScrollY() < threshold) {
                    if (isFlingFast()) {
                        currentState = DetailsState.UPSTAIRS;
                        scrollDistance = 0 - getScrollY();
                    } else {
                        scrollDistance = upHeight - getScrollY();
                    }
                } else {
                    scrollDistance = 0 - getScrollY();
                    currentState = DetailsState.UPSTAIRS;
                }
            }
        }
        Logger.debug("getScrollY:" + getScrollY() + "----index:" + currentState.ordinal() + "----distance:" + scrollDistance);
        // Starts even when the distance is 0; postInvalidate below then drives computeScroll frame
        // by frame.
        scroller.startScroll(0, getScrollY(), 0, (int) scrollDistance, scrollDuration);
        if (listener != null) {
            listener.onStateChanged(currentState);
        }
        //如果上拉状态需要下拉刷新 则需要设置可用
        setRefreshEnabledOnChildren(DetailsState.UPSTAIRS == currentState, downstairsView);
        postInvalidate();
    }

    /**
     * Depth-first search below the given view. Within one ViewGroup, the loop stops at the first
     * direct SwipeRefreshLayout child, but SwipeRefreshLayouts in separate nested branches may
     * each be updated.
     */
    private void setRefreshEnabledOnChildren(boolean enabled, View view) {
        if (view instanceof SwipeRefreshLayout) {
            view.setEnabled(enabled);
            if (!enabled) {
                PtrRefreshUtils.setRefreshing(false, (SwipeRefreshLayout) view);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            View child;
            for (int i = 0; i < vg.getChildCount(); i++) {
                child = vg.getChildAt(i);
                if (child instanceof SwipeRefreshLayout) {
                    child.setEnabled(enabled);
                    if (!enabled) {
                        PtrRefreshUtils.setRefreshing(false, (SwipeRefreshLayout) child);
                    }
                    return;
                } else {
                    setRefreshEnabledOnChildren(enabled, child);
                }
            }
        }
    }

    /**
     * Travel distance between the two pages. It is hiddenHeight while the empty view is visible,
     * so it depends on updateHiddenHeight having run at the last touch down.
     */
    private int getUpstairsViewHeight() {
        if (downstairsView != null) {
            View emptyView = downstairsView.findViewById(android.R.id.empty);
            //若空视图存在且可见则使用其隐藏高度
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                return hiddenHeight;
            }
        }
        return upstairsView.getMeasuredHeight() - scrollMarginTop;
    }

    /**
     * 设置底部距离顶部距离
     */
    public void setScrollMarginTop(int scrollMarginTop) {
        // Only later distance calculations use the new value; the bottom padding set at inflation
        // is not changed here.
        this.scrollMarginTop = scrollMarginTop;
    }

    /**
     * Fast means faster than the minimum fling speed toward the other page: upward (negative Y
     * velocity) on the first page, downward on the second. It returns false when no gesture is
     * being tracked.
     */
    private boolean isFlingFast() {
        if (velocityTracker == null) {
            return false;
        }
        // Units of 1000 give pixels per second, matching the ViewConfiguration limits.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        if (currentState == DetailsState.UPSTAIRS) {
            if (-velocityTracker.getYVelocity() > minFlingVelocity) {
                return true;
            }
        } else if ((velocityTracker.getYVelocity()) > minFlingVelocity) {
            return true;
        }
        return false;
    }

    private View getCurrentTargetView() {
        return DetailsState.UPSTAIRS == currentState ? upstairsView : downstairsView;
    }

    /**
     * Called by the framework after each invalidate; it keeps scrolling to the Scroller's position
     * until the animation ends.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * The second measurement gives each child the layout's own specs, so children's measured
     * heights do not depend on space left over by LinearLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * deltaY is negated because a finger moving down (positive delta) asks the content to scroll
     * toward its top, which canScrollVertically expresses as a negative direction.
     */
    protected boolean canScrollCurrentTarget(int direction, MotionEvent ev) {
        currentTargetView = getCurrentTargetView();
        // 判断是否可下拉
        boolean canScrollUp = canViewScroll(currentTargetView, -direction, ev);
        return canScrollUp;
    }

    /**
     * Hit test against the view's size using raw coordinates shifted by the view's position in its
     * window.
     */
    protected boolean isTouchInView(MotionEvent event, View target) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        target.getLocationInWindow(location);
        x -= location[0];
        y -= location[1];
        return x >= 0 && x < (target.getRight() - target.getLeft()) && y >= 0
                && y < (target.getBottom() - target.getTop());
    }

    /**
     * Recursively checks whether the view, a ViewPager's current page or any descendant under the
     * finger can scroll in the direction given.
     */
    private boolean canViewScroll(View view, int direction, MotionEvent ev) {
        // After one child is found scrollable, childCanScroll skips the hit test for the rest of
        // the gesture, so the child keeps the drag even if the finger leaves it.
        if (!childCanScroll && !isTouchInView(ev, view)) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            childCanScroll = true;
            return true;
        } else if (view instanceof ViewPager) {
            // A ViewPager is checked only through its adapter's getView when the adapter is a
            // PageViewProvider; any other adapter reports no scroll.
            return canPagerScroll((ViewPager) view, direction, ev);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (canViewScroll(vg.getChildAt(i), direction, ev)) {
                    childCanScroll = true;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPagerScroll(ViewPager viewPager, int direction, MotionEvent ev) {
        boolean canScrollUp = false;
        if (viewPager.getAdapter() instanceof PageViewProvider) {
            View currentView = ((PageViewProvider) viewPager.getAdapter()).getView();
            if (currentView != null && canViewScroll(currentView, direction, ev)) {
                canScrollUp = true;
            }
        }
        return canScrollUp;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 滑动到UPSTAIRS
     */
    public void scrollToUpstairs() {
        // Animates from the current offset back to 0 only when leaving DOWNSTAIRS; the listener is
        // told the state either way.
        if (currentState == DetailsState.DOWNSTAIRS) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), scrollDuration);
            currentState = DetailsState.UPSTAIRS;
            postInvalidate();
        }
        if (listener != null) {
            listener.onStateChanged(currentState);
        }
    }

    /**
     * 滑动到DOWNSTAIRS
     */
    public void scrollToDownstairs() {
        if (currentState == DetailsState.UPSTAIRS) {
            // The animation starts from offset 0, not from the current scroll position, and runs
            // for the full travel distance.
            scroller.startScroll(0, 0, 0, getUpstairsViewHeight(), scrollDuration);
            currentState = DetailsState.DOWNSTAIRS;
            postInvalidate();
        }
        if (listener != null) {
            listener.onStateChanged(currentState);
        }
    }
}
