/*
 * Vertical LinearLayout whose first child acts as a header that a vertical drag or fling moves out
 * of view, while the children below it slide up into the freed space. onMeasure makes the layout
 * taller than its parent by the scroll range. dispatchTouchEvent sees every touch, decides from
 * raw distances whether a move is vertical, and then calls scrollBy. On ACTION_UP it may start a
 * Scroller fling, which computeScroll advances frame by frame. Every offset passes through
 * scrollTo, which clamps it, records curY and reports it to the OnScrollChangedListener; once the
 * offset reaches maxScrollY, an upward fling is handed to ScrollStateHelper.fling2 instead.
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

import com.common.log.Logger;
import com.oblefen.androidclient.R;

/**
 * 可滑动的到顶和到底的LinearLayout.(prefered for ViewPager used in the header view)
 */
public class ScrollableLayout extends LinearLayout {
	/**
	 * Scroll range in pixels. maxScrollY is recomputed from the header in each onMeasure pass and
	 * minScrollY stays 0, so offsets run from 0 (header fully shown) to maxScrollY.
	 */
	private int maxScrollY = 0, minScrollY = 0;
	/**
	 * Optional extra cap that scrollTo applies after the range clamp. -1 means no cap.
	 */
	private int maxScrollYLimit = -1;
	/**
	 * True when the last ACTION_DOWN landed on the header, as computed by updateSticked. It
	 * decides whether an ACTION_UP after a drag is forwarded to the children as a cancel.
	 */
	private boolean sticked;
	private boolean showToolbar;

	private int sdkVersion;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int minFlingVelocity, maxFlingVelocity;

	private int scrollYOnDown;
	private int touchSlop;
	/**
	 * downX and downY are the view-relative ACTION_DOWN point used for xDiff and yDiff. lastX and
	 * lastY hold the previous event, so each ACTION_MOVE scrolls only by its own increment.
	 */
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	/**
	 * Full measured header height, kept apart from maxScrollY because the toolbar option shortens
	 * maxScrollY while updateSticked still tests against the whole header.
	 */
	private int headerHeight;
	private ViewPager viewPager;

	private ScrollDirection scrollDirection;
	private Context context;
	private ScrollStateHelper helper;
	private boolean beingDragged;
	private int lastScrollY;
	private OnScrollChangedListener scrollListener;

    private View headerView;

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
    * 是否为左右滑动
    * */
    private boolean horizontalDrag;

    /**
     * Last offset passed to super.scrollTo after clamping. computeScroll compares it with
     * minScrollY to stop a downward fling.
     */
    private int curY;

    /**
     * Minimum raw drag distance, in pixels, before ACTION_MOVE classifies the gesture as vertical
     * or horizontal. It can be changed through setScrollMinY.
     */
    private int scrollMinY = 10;

    private int scrollMaxY = 10;

	public void setOnScrollListener(OnScrollChangedListener listener) {
		this.scrollListener = listener;
	}

	public ScrollStateHelper getHelper() {
		return this.helper;
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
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
		 // The first child is treated as the header, and measuring it first gives the scroll range
		 // before the whole layout is measured.
		 headerView = getChildAt(0);

		if (headerView != null) {
			this.measureChildWithMargins(headerView, widthMeasureSpec,
					0, 0, 0);
			maxScrollY = headerView.getMeasuredHeight();
			if (showToolbar) {
				// With the toolbar shown, the header stops scrolling once only an actionbar_size
				// strip remains. For example, a 300 px header and a 56 px bar give maxScrollY 244,
				// and a header shorter than the bar gives 0.
				int actionbar_size = getResources().getDimensionPixelSize(R.dimen.actionbar_size);
				maxScrollY = Math.max(0, headerView
						.getMeasuredHeight() - actionbar_size);
			}

			headerHeight = headerView.getMeasuredHeight();
		}

		// The layout claims the parent height plus maxScrollY as an exact height, so the children
		// below the header still fill the visible area after scrolling by maxScrollY. For example,
		// a 1000 px parent with maxScrollY 300 gives 1300 px.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) + maxScrollY,
				MeasureSpec.EXACTLY));
	}

	@Override
	protected void onFinishInflate() {
        if (headerView != null) {
		    if (!headerView.isClickable()) {
			    headerView.setClickable(true);
		    }
        }
		// Scans every child and keeps the last ViewPager found.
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
        final float x = event.getX();
        final float y = event.getY();
        final int xDiff = (int) Math.abs(x - downX);
        final int yDiff = (int) Math.abs(y - downY);
		switch (event.getAction()) {
		// A new gesture resets the drag flags, records the view and raw start points, recomputes
		// sticked, restarts velocity tracking and stops any running fling so the finger takes over
		// at once.
		case MotionEvent.ACTION_DOWN:
            Logger.logWithTag("ScrollableLayout", "ACTION_DOWN!!!");
            horizontalDrag = false;
            beingDragged = false;
            rawDownX = event.getRawX();
            rawDownY = event.getRawY();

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
			// Positive when the finger moves up, which pushes the header further out. It is taken
			// from the previous event, not the down point, so successive moves add up to the total
			// drag.
			final float deltaY = lastY - y;

            lastX = x;
			lastY = y;


            rawX = event.getRawX();
            rawY = event.getRawY();
            moveDeltaX = (int) (rawX - rawDownX);
            moveDeltaY = (int) (rawY - rawDownY);

            // The direction test uses raw screen coordinates. A move counts as vertical when the
            // vertical distance exceeds scrollMinY and is more than twice the horizontal one: dy
            // -40 with dx 15 passes (40 > 10 and 20 > 15), while dx 25 does not.
            if (Math.abs(moveDeltaY) > scrollMinY &&
                    Math.abs(moveDeltaY) * 0.5 > Math.abs(moveDeltaX) ) {
                // 向下或向上滑动
                horizontalDrag = false;
                beingDragged = true;
                Logger.logWithTag("ScrollableLayout", "ACTION_MOVE,move scrollBy(),isSticked()=" + isStuck()
                        + ",mHelper.isTop()=" + helper.canScrollUp() + ",getScrollY()=" + getScrollY());
                // While the offset sits at maxScrollY, the layout moves only if
                // helper.canScrollUp() returns true; otherwise the drag is left to the children.
                if (!isStuck() || (isStuck() && helper.canScrollUp())) {
                    Logger.logWithTag("ScrollableLayout", "ACTION_MOVE,move scrollBy(), success!!! deltaY===" + deltaY);
                    // Adding 0.5 rounds positive deltas to the nearest pixel, while the int cast
                    // truncates negatives toward zero: 3.6 becomes 4 but -3.6 becomes -3.
                    scrollBy(0, (int)(deltaY+0.5));
                }
            }
            else if (Math.abs(moveDeltaX) > scrollMinY &&
                    Math.abs(moveDeltaX) * 0.5 > Math.abs(moveDeltaY)) {
                // 向右或向左滑动
                horizontalDrag= true;
                beingDragged = false;
            }

            Logger.logWithTag("ScrollableLayout", "ACTION_MOVE,isBeingDrag=" + beingDragged);
            Logger.logWithTag("ScrollableLayout", "ACTION_MOVE,moveDistanceY=" + moveDeltaY + "---moveDistanceX==" + moveDeltaX
                    + "----mScrollMinY=" + scrollMinY + "-----isBeingDrag=" + beingDragged);

            break;
		case MotionEvent.ACTION_CANCEL:
            // After a vertical drag that began on the header and passed touchSlop, the cancel goes
            // to the children and their result is returned, skipping the final dispatch below.
            if (beingDragged && this.sticked && (xDiff > touchSlop || yDiff > touchSlop)) {
                int action = event.getAction();
                event.setAction(MotionEvent.ACTION_CANCEL);
                boolean ret = super.dispatchTouchEvent(event);
                event.setAction(action); // restore action in case it was
                                         // changed
                return ret;
            }
            beingDragged = false;
            Logger.logWithTag("ScrollableLayout", "ACTION_CANCEL,isBeingDrag=false");
			break;
		case MotionEvent.ACTION_UP:
            if (beingDragged && yDiff > xDiff && yDiff > touchSlop) {
                // Velocity in pixels per second, capped at maxFlingVelocity. It is negated so that
                // a finger moving up gives a positive velocityY and ScrollDirection.UP.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = -velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    this.scrollDirection = velocityY > 0 ? ScrollDirection.UP
                        : ScrollDirection.DOWN;
                    // A downward fling starts at any offset, but an upward one starts only while
                    // the offset is below maxScrollY.
                    boolean isUp = this.scrollDirection == ScrollDirection.DOWN
                        || !isStuck();
                    if (isUp) {
                        // The Y range is left unbounded because scrollTo clamps every frame.
                        // lastScrollY is seeded so computeScroll can take per-frame deltas, and
                        // invalidate triggers the first computeScroll.
                        scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0,
                            -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        scroller.computeScrollOffset();
                        lastScrollY = getScrollY();
                        invalidate();
                    }
                }

                // The UP is delivered to the children as a CANCEL so a drag does not end in a
                // child click. The original action is restored on the shared event object
                // afterward.
                if (this.sticked || !isStuck()) {
                    int action = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean ret = super.dispatchTouchEvent(event);
                    event.setAction(action); // restore action in case it was
                                             // changed
                    return ret;
                }
            }
            beingDragged = false;
            Logger.logWithTag("ScrollableLayout", "ACTION_UP,isBeingDrag=false");
			break;
		}
		// Children always receive the event, but the layout reports it as handled so it keeps
		// receiving the rest of the gesture whatever the children return.
		super.dispatchTouchEvent(event);
		return true;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private int getFlingVelocity(int distance, int time) {
		if (scroller == null) {
			return 0;
		}
		// Uses the Scroller's current velocity where the API level provides it, and otherwise the
		// average of distance over time.
		return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? (int) scroller
				.getCurrVelocity() : distance / time;
	}
	
	@Override
	public void computeScroll() {
		// 滑动惯性效果
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// An upward fling scrolls the layout until the offset reaches maxScrollY. From then
			// on, the remaining distance and time go to helper.fling2 and the Scroller stops.
			if (this.scrollDirection == ScrollDirection.UP) {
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
				// 只有当AdapterView在顶部且向下fling时才调用这个处理...
				if (helper.canScrollUp()) {
					// 在顶部进行fllling, 就滑动内容
					int dy = y - lastScrollY;
					scrollTo(0, getScrollY() + dy);
					
					if (curY <= minScrollY) {
						// 用户滑动到底部, 所以停止fling，不需要进一步的计算
						scroller.forceFinished(true);
					}
				}
				// Keeps computeScroll running each frame until the Scroller finishes.
				invalidate();
			}
			lastScrollY = y;
		}
	}
	
	@Override
	public void scrollBy(int x, int y) {
		// Clamps the target offset and passes on the corrected delta. For example, offset 280,
		// maxScrollY 300 and y 50 give toY 300 and a delta of 20. View.scrollBy then calls
		// scrollTo, so the cap and listener below also apply.
		int scrollY = getScrollY();
		int toY = scrollY + y;
		if (toY >= maxScrollY) {
			toY = maxScrollY;
		} else if (toY <= minScrollY) {
			toY = minScrollY;
		}
		y = toY - scrollY;

		Logger.log("Y====" + y + "----toY==" + toY + "----scrollY===" + scrollY);
		super.scrollBy(x, y);
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// Every offset change ends here. The offset is clamped to [minScrollY, maxScrollY], then
		// to maxScrollYLimit if set, recorded in curY and reported as (y, maxScrollY), even when
		// it has not changed.
		if (y >= maxScrollY) {
			y = maxScrollY;
		} else if (y <= minScrollY) {
			y = minScrollY;
		}
        if (maxScrollYLimit != -1) {
            if (y > maxScrollYLimit) {
                y = maxScrollYLimit;
            }
        }

		this.curY = y;

		if (scrollListener != null) {
			scrollListener.onScrolled(y, maxScrollY);
		}
		Logger.log("Y====" + y + "----maxY==" + maxScrollY + "----minY===" + minScrollY);
		super.scrollTo(x, y);
	}

	/**
	 * Clears the samples of the previous gesture, creating the tracker on first use.
	 * initVelocityTracker only creates it, so ACTION_MOVE keeps the samples added on ACTION_DOWN.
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
     * Converts the touch point into content coordinates; the touch is on the header when eventY +
     * scrollY is within headerHeight. For example, header 300, scrollY 100 and eventY 150 give
     * 250, so sticked is true.
     */
    private void updateSticked(int eventY, int headerHeight, int scrollY) {
	    if((eventY + scrollY) <= headerHeight) {
	        sticked = true;
        } else {
	        sticked = false;
        }
    }

	/**
	 * True only when the offset is exactly maxScrollY.
	 */
	public boolean isStuck() {
		return getScrollY() == maxScrollY;
	}

	public int getMaxY() {
		return maxScrollY;
	}

	public void setScrollMinY(int scrollMinY) {
		this.scrollMinY = scrollMinY;
	}

	/**
	 * -1 removes the cap; any other value limits scrollTo from the next scroll on.
	 */
	public void setEnableScrollMaxY(int scrollCurY) {
		this.maxScrollYLimit = scrollCurY;
	}

	public int getCurY() {
		return curY;
	}

    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    private int getRemainingTime(int duration, int timePassed) {
		return duration - timePassed;
	}
}
