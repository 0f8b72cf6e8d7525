/*
 * Overlays a draggable panel on the right edge of a ListView. The panel is inflated from a layout
 * named by a styled attribute and is never added as a child, so this class measures, lays out and
 * draws it by hand. While the user is not dragging, onScroll moves the panel in step with the
 * scroll offset. awakenScrollBars shows the panel when the platform scrollbars wake and schedules
 * hideRunnable. A touch on the panel maps the finger's y to an adapter position, jumps the list
 * there, reports it through ScrollbarListener and moves the panel under the finger. The panel's
 * ll_1 and ll_2 children mark the idle and active states, and hiding is skipped while ll_2 is
 * visible.
 */
package com.main.disk.photo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.log.Logger;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class MyScrollbarListview extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    /**
     * Only the two-argument constructor inflates this; with the three-argument constructor it
     * stays null.
     */
    View scrollPanel;

    /**
     * Panel top in list pixels, set by onScroll while not dragging and read by onLayout.
     */
    private int mScrollbarPanelPosition = 0;
    private Animation showAnimation = null;

    private Animation hideAnimation = null;
    /**
     * Panel top from the last non-drag scroll; during a drag it locates the child under the middle
     * of the panel.
     */
    private int mScrollOffsetY=0;
    /**
     * Adapter position last found under the panel during a drag; starting at -1, it makes the
     * panel re-measure only when the position changes.
     */
    private int lastItemIndex = -1;


    /**
     * True when more items exist than are visible; awakenScrollBars keeps the panel hidden while
     * false.
     */
    boolean longList = false;

    private ScrollbarListener positionListener;
    /**
     * Last measure specs from onMeasure, reused to re-measure the panel during a drag.
     */
    private int widthSpec;
    private int heightSpec;


    public MyScrollbarListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own scroll listener, so onScroll receives every scroll.
        super.setOnScrollListener(this);
        int myPanelViewId = -1;
        TypedArray arr = context.obtainStyledAttributes(attrs, AppStyleables.MyScrollbarListview);
        if (arr != null) {
            // The panel layout id comes from index 2 of the styleable array and stays -1 when
            // absent; setMyPanelViewId inflates it, so the attribute must be set.
            myPanelViewId = arr.getResourceId(2, -1);
            arr.getResourceId(0, -1);
            arr.getResourceId(1, -1);
            arr.recycle();
        }

        setMyPanelViewId(myPanelViewId);
        ViewConfiguration.getScrollBarFadeDuration();
        // The panel starts hidden and sends its own touches to onTouch.
        scrollPanel.setOnTouchListener(this);
        scrollPanel.setVisibility(GONE);
    }

    public MyScrollbarListview(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Inflating with this as parent lets the root layout params resolve, while attachToRoot false
     * keeps the panel out of the list's children.
     */
    private void setMyPanelViewId(int id) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        scrollPanel = mLayoutInflater.inflate(id, this, false);

    }


    /**
     * The panel is measured with the list's own specs once an adapter is set. The specs are kept
     * for later re-measuring, and requestLayout makes onLayout place the panel.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scrollPanel != null && getAdapter() != null) {
            measureChild(scrollPanel, widthMeasureSpec, heightMeasureSpec);
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;
            requestLayout();
        }
    }


    /**
     * Places the panel at the right edge, leaving room for the panel's own vertical scrollbar
     * width, with its top at mScrollbarPanelPosition. For a list 1080 wide and a panel 200 wide
     * with no scrollbar, left is 880.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (scrollPanel != null) {
            int left = getMeasuredWidth() - scrollPanel.getMeasuredWidth() - scrollPanel.getVerticalScrollbarWidth();
            scrollPanel.layout(left, mScrollbarPanelPosition, left + scrollPanel.getMeasuredWidth(), mScrollbarPanelPosition + scrollPanel.getMeasuredHeight());
        }
    }


    /**
     * The panel is drawn after the list children so it stays on top of them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawScrollPanel(canvas);
    }

    /**
     * Draws the panel only while it is VISIBLE, using the list's drawing time.
     */
    protected void drawScrollPanel(final Canvas canvas) {
        if (scrollPanel != null) {
            if (scrollPanel.getVisibility() == VISIBLE) {
                drawChild(canvas, scrollPanel, getDrawingTime());
            }
        }
    }

    /**
     * Set by ACTION_DOWN on the panel and cleared by ACTION_UP. While true, onScroll stops
     * repositioning the panel, and scrollToY and setTagPosition act.
     */
    public boolean dragging = false;


    /**
     * Does nothing until both the panel and the listener are set.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                               final int totalItemCount) {
        Logger.log("test enable:" + isFastScrollEnabled());
        Logger.log("test firstItem:" + firstVisibleItem);
        if (scrollPanel != null && positionListener != null) {

            Logger.log("test isFastScrollEnabled:" + isFastScrollEnabled());
            Logger.log("test allTotle:" + totalItemCount);
            Logger.log("test visisbleTotle:" + visibleItemCount);
            longList = totalItemCount - visibleItemCount > 0;

            if (longList) {
                computeVerticalScrollOffset();
            }

            Logger.log("test computeVerticalScrollExtent:" + computeVerticalScrollExtent());
            Logger.log("test computeVerticalScrollOffset:" + computeVerticalScrollOffset());
            Logger.log("test computeVerticalScrollRange:" + computeVerticalScrollRange());
            // Thumb length in view pixels, extent / range times height: extent 300, range 1200 and
            // height 1600 give 400.
            int height = Math.round(computeVerticalScrollExtent() * 1.0f * getMeasuredHeight() / computeVerticalScrollRange());
            // During a drag, finds the child whose top and bottom enclose the panel middle. When
            // that child's adapter position differs from lastItemIndex, it stores the new position
            // and re-measures the panel with the saved specs.
            if (dragging) {

                if (positionListener != null) {

                    for (int i = 0; i < getChildCount(); i++) {
                        View v = getChildAt(i);
                        if (v != null) {
                            if (mScrollOffsetY  + height / 2> v.getTop()
                                    && mScrollOffsetY  + height / 2 < v.getBottom() && lastItemIndex != firstVisibleItem + i) {
                                lastItemIndex = firstVisibleItem + i;//更新item所在位置
                                if (positionListener != null) {
                                    measureChild(scrollPanel, widthSpec, heightSpec);
                                }
                            }
                        }
                    }
                }


            } else {
                // Spreads the scroll offset over the free height, so the panel top runs from 0 to
                // height minus panel height. Offset 450, range 1200, extent 300, height 1600 and
                // panel 100 give 450 * 1500 / 900 = 750.
                int y = (int) (computeVerticalScrollOffset() * 1.0f * (getMeasuredHeight() - scrollPanel.getMeasuredHeight())
                        / (computeVerticalScrollRange() - computeVerticalScrollExtent()));

                int left = getMeasuredWidth() - scrollPanel.getMeasuredWidth() - scrollPanel.getVerticalScrollbarWidth();
                mScrollOffsetY=y;
                mScrollbarPanelPosition = y ;
                Logger.log("test mScrollPanelView.getMeasuredHeight():" + scrollPanel.getMeasuredHeight());
                Logger.log("test getMeasuredHeight mScrollbarPanelPosition:" + mScrollbarPanelPosition);
                Logger.log("test getMeasuredHeight():" + (getMeasuredHeight() - scrollPanel.getMeasuredHeight()));
                Logger.log("test getMeasuredHeight():" + (getMeasuredHeight() - scrollPanel.getMeasuredHeight() - mScrollbarPanelPosition));
                // Lays the panel out at once so it moves without waiting for the next layout pass.
                scrollPanel.layout(
                        left,
                        mScrollbarPanelPosition,
                        left + scrollPanel.getMeasuredWidth(),
                        mScrollbarPanelPosition + scrollPanel.getMeasuredHeight()
                );


            }


        }

    }



    /**
     * Hides the panel when the scrollbars did not wake, there is no panel, the list fits on
     * screen, or the list is at the top in the idle state. Otherwise it shows the panel and clears
     * every pending message on handler. Then it schedules hideRunnable 2000 ms ahead below API 24,
     * or after startDelay on newer versions. postAtTime expects an uptime-based time, which
     * currentAnimationTimeMillis supplies.
     */
    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        final boolean isWake = super.awakenScrollBars(startDelay, invalidate);

        Logger.log("isWake:" + isWake);
        Logger.log("longList:" + longList);
        Logger.log("startDelay:" + startDelay);
        if (!isWake || scrollPanel == null || !longList || (computeVerticalScrollOffset() <= 0 && scrollPanel.findViewById(R.id.ll_2).getVisibility() != View.VISIBLE)) {
            if (scrollPanel != null) {
                scrollPanel.setVisibility(GONE);
            }
        } else {
            if (scrollPanel.getVisibility() == GONE) {
                scrollPanel.setVisibility(VISIBLE);
            }
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(hideRunnable);

            int delay = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 2000 : startDelay;
            handler.postAtTime(hideRunnable, delay + AnimationUtils.currentAnimationTimeMillis());

        }
        return isWake;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The listener receives bindHeader, onBegin and onEnd; onScroll does nothing while it is null.
     */
    public void setOnPositionListener(ScrollbarListener l) {
        this.positionListener = l;
    }

    /**
     * Handles touches that start on the panel and always consumes them. ACTION_DOWN sets dragging
     * directly, jumps the list to the touch y and switches to the active look. ACTION_MOVE calls
     * setDragging(true), which calls onBegin again on every move. ACTION_UP returns to the idle
     * look.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setDragging(false);
            Logger.log("onTouch(View v, MotionEvent event):ACTION_UP");
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.log("onTouch(View v, MotionEvent event):ACTION_DOWN");
            dragging = true;
            setList((int) event.getY());
            showActiveIndicator();
            invalidateViews();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setDragging(true);
        }

        return true;
    }

    /**
     * Takes over touches on the visible panel, allowing 10 pixels of slack, so the list's children
     * never receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchInPanel(scrollPanel, (int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Panel touches go through onTouch. Any ACTION_UP ends the drag and schedules hideRunnable one
     * second later through the view's own queue. ACTION_MOVE anywhere calls setList, which acts
     * only while dragging. The event is still passed to the ListView afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (isTouchInPanel(scrollPanel, (int) ev.getX(), (int) ev.getY())) {
            onTouch(scrollPanel, ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            setDragging(false);
            Logger.log("onTouchEvent(MotionEvent ev):ACTION_UP");
            postDelayed(hideRunnable, 1000L);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setList((int) ev.getY());
        }
        return super.onTouchEvent(ev);
    }





    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    private Handler handler = new Handler();

    /**
     * Hides the panel only in the idle state (ll_2 GONE), so a panel still being dragged stays
     * visible; below API 24 it also redraws the list.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrollPanel.findViewById(R.id.ll_2).getVisibility() == GONE) {

                Logger.log("onTouchEvent(MotionEvent ev):ACTION_UP GONE");
                scrollPanel.setVisibility(GONE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    invalidateViews();
                }
            }
        }
    };

    public void setList(int y) {
        scrollToY(y);
    }

    float touchPosition = 0.0f;

    /**
     * Maps y to total * y / height, clamped to total - 1. With 200 items and height 1600, y 800
     * gives 100 and y 1600 gives 199. A positive position is shown 10 pixels below the top; 0 or
     * less selects the first item. bindHeader is called only for non-negative positions.
     */
    private void scrollToY(float y) {
        if (getAdapter() != null && dragging) {
            int total = getAdapter().getCount();
            Logger.log("test scrollList total:" + total);
            Logger.log("test scrollList y:" + y);
            Logger.log("test scrollList getMeasuredHeight:" + getMeasuredHeight());
            int position = (int) (total * y / getMeasuredHeight());
            if (position >= total) {
                position = total - 1;
            }
            Logger.log("test scrollList:" + position);
            if (position > 0) {
                setSelectionFromTop(position, 10);
            } else {
                setSelection(0);
            }

            if (position >= 0 && positionListener != null) {
                positionListener.bindHeader(position, null, this, scrollPanel);
            }
            setTagPosition(y);
        }
    }

    /**
     * Clamps y to the range 0 to height minus panel height, then sets translationY so the panel's
     * drawn top lands on y. With height 1600, panel 100 and laid-out top 300, y 1580 clamps to
     * 1500 and gives a translation of 1200.
     */
    private void setTagPosition(float y) {
        if (getAdapter() != null && dragging) {
            if (y <= 0) {
                y = 0;
            }
            if (y >= getMeasuredHeight() - scrollPanel.getMeasuredHeight()) {
                y = getMeasuredHeight() - scrollPanel.getMeasuredHeight();
            }
            float move = y - scrollPanel.getTop();
            scrollPanel.setTranslationY(move);
        }
    }

    /**
     * Ending a drag clears the translation, so the panel returns to the spot onScroll last laid
     * out.
     */
    private void setDragging(boolean val) {
        dragging = val;
        if (dragging) {
            showActiveIndicator();
        } else {
            showIdleIndicator();
            scrollPanel.setTranslationY(0);
        }
        invalidateViews();
    }

    /**
     * Shows ll_1 and hides ll_2; hideRunnable and awakenScrollBars check ll_2 to decide whether
     * the panel may hide.
     */
    private void showIdleIndicator() {
        if (null != positionListener) {
            positionListener.onEnd();
        }
        scrollPanel.findViewById(R.id.ll_1).setVisibility(VISIBLE);
        scrollPanel.findViewById(R.id.ll_2).setVisibility(GONE);

    }


    /**
     * Shows ll_2, the state in which hideRunnable leaves the panel visible.
     */
    private void showActiveIndicator() {
        if (null != positionListener) {
            positionListener.onBegin();
        }
        scrollPanel.findViewById(R.id.ll_2).setVisibility(VISIBLE);
        scrollPanel.findViewById(R.id.ll_1).setVisibility(GONE);

    }

    /**
     * Uses the laid-out bounds from getLeft and getTop, which do not include translationY, widened
     * by 10 pixels on each side. A hit also requires the scrollPanel field to be VISIBLE.
     */
    private boolean isTouchInPanel(View panel, int x, int y) {
        if (panel == null) {
            return false;
        }
        int left = panel.getLeft();
        int top = panel.getTop();
        int right = left + panel.getMeasuredWidth();
        int bottom = top + panel.getMeasuredHeight();
        int errorRange = 10;

        if (y >= top - errorRange &&
                y <= bottom + errorRange &&
                x >= left - errorRange &&
                x <= right + errorRange &&
                scrollPanel.getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

}
