/*
 * A ListView with a floating panel that tracks the scroll position and can be dragged to jump
 * through the list. The two-argument constructor inflates the panel from a styled-attribute layout
 * and installs the list as its own scroll listener. The three-argument constructor does neither,
 * so the panel stays null and the measure, layout, draw and scroll hooks return early. The panel
 * is never added as a child: onMeasure, onLayout and dispatchDraw measure, place and draw it by
 * hand, and onScroll moves it. Touches on it toggle dragging, which maps the finger's y to a list
 * position and reports it to an OnPositionListener.
 */
package com.melverel.photobackup2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;

public class MyScrollbarListview extends ListView implements AbsListView.OnScrollListener, View.OnTouchListener {
    /**
     * Top edge of the panel in list coordinates, written by onScroll and read by onLayout.
     */
    private int panelPosition = 0;
    private View panelView;

    private Animation showAnimation = null, hideAnimation = null;

    /**
     * Panel top from the last non-drag scroll. While dragging, onScroll uses it to find the row
     * under the thumb's middle.
     */
    private int scrollOffset = 0;

    private int lastPosition = -1; //上次的位置

    public MyScrollbarListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollbarListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.MyScrollbarListview);
        int panelViewId = -1;
        if (a != null) {
            panelViewId = a.getResourceId(0, -1);
            a.getResourceId(1, -1);
            a.getResourceId(2, -1);
            a.recycle();
        }
        setMyPanelViewId(panelViewId);
        ViewConfiguration.getScrollBarFadeDuration();
        // The panel starts hidden and is first shown by onScroll once the list has more items than
        // fit on screen.
        this.panelView.setOnTouchListener(this);
        this.panelView.setVisibility(View.GONE);
    }

    private void setMyPanelViewId(int panelViewId) {
        this.panelView = LayoutInflater.from(getContext()).inflate(panelViewId, this, false);
    }

    /**
     * Measure specs from the list's last onMeasure, kept so onScroll can re-measure the panel
     * after the listener changes its content.
     */
    private int w, h;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.panelView == null || this.getAdapter() == null) {
            return;
        }
        measureChild(this.panelView, widthMeasureSpec, heightMeasureSpec);
        w = widthMeasureSpec;
        h = heightMeasureSpec;
        this.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.panelView == null) {
            return;
        }
        // The panel's left edge is the list width minus the panel's width and its own scrollbar
        // width. For example, 1080, 200 and 0 give left 880 and right 1080.
        int panelRight = getMeasuredWidth() - this.panelView.getMeasuredWidth();
        panelRight -= this.panelView.getVerticalScrollbarWidth();
        int panelLeft = panelRight;
        this.panelView.layout(panelLeft, panelPosition, panelLeft + panelView.getMeasuredWidth(), panelPosition + panelView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawScrollPanel(canvas);
    }

    protected void drawScrollPanel(Canvas canvas) {
        if (this.panelView != null && this.panelView.getVisibility() == View.VISIBLE) {
            this.drawChild(canvas, this.panelView, this.getDrawingTime());
        }
    }

    private Handler handler = new Handler();
    /**
     * Posted by awakenScrollBars so the panel hides once the scrollbars are due to fade.
     */
    private Runnable hidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            MyScrollbarListview.this.panelView.setVisibility(View.GONE);
        }
    };

    float scrollY = 0;
    public boolean dragging = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        LogUtils.log("test enable:" + isFastScrollEnabled());

        // Nothing happens until both the panel and a position listener exist.
        if (this.panelView == null || positionListener == null) {
            return;
        }

        LogUtils.log("test isFastScrollEnabled:" + isFastScrollEnabled());

        LogUtils.log("test allTotle:" + totalItemCount);
        LogUtils.log("test visisbleTotle:" + visibleItemCount);

        if (totalItemCount - visibleItemCount > 0) {
            this.panelView.setVisibility(View.VISIBLE);
        }

        LogUtils.log("test computeVerticalScrollExtent:" + computeVerticalScrollExtent());
        LogUtils.log("test computeVerticalScrollOffset:" + computeVerticalScrollOffset());
        LogUtils.log("test computeVerticalScrollRange:" + computeVerticalScrollRange());

        // 通过computeVerticalScrollExtent计算thumb的高度
        int thumbHeight = Math.round(computeVerticalScrollExtent() * 1.0f * getMeasuredHeight()
                / computeVerticalScrollRange());

        // While dragging, the panel is not moved here. The row whose top and bottom bracket
        // scrollOffset plus half the thumb becomes lastPosition, and the listener hears about each
        // change. The panel is re-measured because the listener may have changed its content. The
        // listener is then called once more with lastPosition, which is still -1 if no row has
        // matched yet.
        if (dragging) {
            if (positionListener != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        if (scrollOffset + thumbHeight / 2 > child.getTop() && scrollOffset + thumbHeight / 2 < child.getBottom()) {
                            if (lastPosition != firstVisibleItem + (i)) {
                                lastPosition = firstVisibleItem + (i);
                                if (positionListener != null) {
                                    positionListener.onPositionChanged(lastPosition, null, this, panelView);
                                    measureChild(this.panelView, w, h);
                                }
                            }
                        }
                    }
                }
                positionListener.onPositionChanged(lastPosition, null, this, panelView);
            }
            return;
        }

        // Maps the scroll offset onto the track the panel can travel, the list height minus the
        // panel height. For example, offset 450, range 1200, extent 300, height 800 and panel 100
        // give 450 × 700 / 900 = 350. At offset 900 it gives 700, putting the panel flush with the
        // bottom.
        scrollOffset = (int) (1.0f * computeVerticalScrollOffset()
                * (getMeasuredHeight() - this.panelView.getMeasuredHeight()) / (computeVerticalScrollRange() - computeVerticalScrollExtent()));

        int panelRight = getMeasuredWidth() - this.panelView.getMeasuredWidth();
        panelRight -= this.panelView.getVerticalScrollbarWidth();
        int panelLeft = panelRight;
        this.panelPosition = scrollOffset;

        LogUtils.log("test mScrollPanelView.getMeasuredHeight():" + this.panelView.getMeasuredHeight());
        LogUtils.log("test getMeasuredHeight mScrollbarPanelPosition:" + this.panelPosition);
        LogUtils.log("test getMeasuredHeight():" + (getMeasuredHeight() - this.panelView.getMeasuredHeight()));
        LogUtils.log("test getMeasuredHeight():" + (getMeasuredHeight() - this.panelView.getMeasuredHeight() - panelPosition));
        this.panelView.layout(panelLeft, panelPosition, panelLeft + this.panelView.getMeasuredWidth(), panelPosition
                + this.panelView.getMeasuredHeight());
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        boolean b = super.awakenScrollBars(startDelay, invalidate);
        if (b && this.panelView != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(hidePanelRunnable);
            handler.postAtTime(hidePanelRunnable, startDelay + AnimationUtils.currentAnimationTimeMillis());
        }
        return b;
    }

    private OnPositionListener positionListener;

    public void setOnPositionListener(OnPositionListener listener) {
        this.positionListener = listener;
    }

    public interface OnPositionListener {
        /**
         * obj is always passed as null here. view is the panel, so the listener can update what it
         * shows.
         */
        public void onPositionChanged(int position, Object obj, MyScrollbarListview listview, View view);

        public void onPanelOpen();

        public void onPanelClose();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setDragging(false);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDragState();
            invalidateViews();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setDragging(true);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isPointInView(panelView, (int) ev.getX(), (int) ev.getY())) {
            onTouch(panelView, ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            setDragging(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            setList((int) ev.getY());
        }
        return super.onTouchEvent(ev);
    }

    public void setList(int y) {
        scrollListToY(y);
    }

    /**
     * The item index is total times y over list height. For example, 500 items, y 400 and height
     * 800 give 250. A y at or past the bottom is clamped to the last item.
     */
    private void scrollListToY(float y) {
        if (getAdapter() != null && this.dragging) {
            int total = getAdapter().getCount();

            LogUtils.log("test scrollList total:" + total);
            LogUtils.log("test scrollList y:" + y);
            LogUtils.log("test scrollList getMeasuredHeight:" + this.getMeasuredHeight());
            int dis = (int) (total * y / this.getMeasuredHeight());
            if (total > 0 && dis >= total) {
                dis = total - 1;
            }
            LogUtils.log("test scrollList:" + dis);

            setSelection(dis);
            if (positionListener != null) {
                positionListener.onPositionChanged(dis, null, this, panelView);
            }
            setTagPosition(y);
        }
    }

    /**
     * The panel follows the finger within 0 to list height minus panel height. translationY is
     * that target minus its laid-out top. For example, height 800, panel 100, y 750 and top 350
     * give a target of 700 and a translation of 350.
     */
    private void setTagPosition(float y) {
        if (this.getAdapter() != null && this.dragging) {
            if (y <= 0) {
                y = 0;
            }

            float moveY = 0;
            if (y >= this.getMeasuredHeight() - panelView.getMeasuredHeight()) {
                moveY = this.getMeasuredHeight() - panelView.getMeasuredHeight();
            } else {
                moveY = y;
            }
            int outW = panelView.getTop();
            float dis = moveY - outW;
            panelView.setTranslationY(dis);
        }
    }

    /**
     * Ending a drag resets translationY, so the panel returns to the spot onScroll last gave it.
     * invalidateViews redraws the rows either way.
     */
    private void setDragging(boolean dragging) {

        this.dragging = dragging;
        if (dragging) {
            showDragState();
        } else {
            showNormalState();
            panelView.setTranslationY(0);
        }
        this.invalidateViews();
    }

    /**
     * The panel layout must contain views with the ids ll_1 and ll_2. ll_1 is the resting look and
     * ll_2 the dragging look, and only one is visible at a time.
     */
    private void showNormalState() {

        if (positionListener != null) {
            positionListener.onPanelClose();
        }

        View ll_1 = this.panelView.findViewById(R.id.ll_1);
        View ll_2 = this.panelView.findViewById(R.id.ll_2);
        ll_1.setVisibility(View.VISIBLE);
        ll_2.setVisibility(View.GONE);
    }

    private void showDragState() {
        if (positionListener != null) {
            positionListener.onPanelOpen();
        }
        View ll_2 = this.panelView.findViewById(R.id.ll_2);
        View ll_1 = this.panelView.findViewById(R.id.ll_1);
        ll_2.setVisibility(View.VISIBLE);
        ll_1.setVisibility(View.GONE);
    }

    /**
     * The bounds use the measured size and include all four edges. A null view never matches.
     */
    private boolean isPointInView(View v, int localX, int localY) {
        boolean result = false;
        if (v != null) {
            int left = v.getLeft();
            int right = left + v.getMeasuredWidth();
            int top = v.getTop();
            int bottom = top + v.getMeasuredHeight();
            // 是否点在view上
            if (localY >= top && localY <= bottom && localX >= left && localX <= right) {
                result = true;
            }
        }
        return result;
    }
}
