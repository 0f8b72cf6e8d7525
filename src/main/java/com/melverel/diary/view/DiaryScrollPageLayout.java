/*
 * Hosts a DiaryScrollRecyclerView between two DragHeaderView panels, turning drags past the list's
 * ends into header movement. A release far enough turns that movement into a top or bottom flip.
 * The recycler view tracks touches and calls setUpFlags or setbottomFlags with each move delta,
 * then handleTouchUp on release. It also reports list scrolls through onRecyclerScrolled.
 * stateFlags holds the current mode; pendingUpFlags marks a drag still below threshold and
 * pendingDownFlags one past it. Release reads these to choose between springing back and calling
 * FlipListener.
 */
package com.melverel.diary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;
import com.melverel.diary.adapter.DiaryBaseAdapter;
import com.main.life.diary.util.DiaryUtils;

public class DiaryScrollPageLayout extends FrameLayout {
    /**
     * Drag distance in dp, converted once in init to thresholdPx with the screen density. The
     * limits in applyDrag scale it further by scaleFactor.
     */
    private final int thresholdDp = 40;
    private int thresholdPx;
    DiaryBaseAdapter adapter;
    //item滚动监听
    FlipListener flipListener;
    /* #添加Top Bottom 组件#*/
    DragHeaderView topHeader;
    DragHeaderView bottomHeader;

    DiaryScrollRecyclerView recyclerView;
    /**
     * Multiplier on thresholdPx. With density 2, thresholdPx is 80, so the arm point is 80*0.01 =
     * 0.8 px and the margin cap is 80*0.01*200 = 160 px.
     */
    private float scaleFactor = 0.01f;    //控制拖动效果
    /**
     * Single-bit flags that can be OR-ed into one int. STATE_IDLE stays set in stateFlags after
     * markUpFlags and markDownFlags, which is why isIdle compares for equality instead of testing
     * a bit.
     */
    private static final int STATE_IDLE = 1 << 0;
    private static final int STATE_UP = 1 << 1;
    private static final int STATE_DOWN = 1 << 2;
    private static final int STATE_TO_UP = 1 << 3;
    private static final int STATE_TO_DOWN = 1 << 4;
    int stateFlags = STATE_IDLE;
    int pendingUpFlags = STATE_IDLE;
    int pendingDownFlags = STATE_IDLE;


    public DiaryScrollPageLayout(Context context) {
        this(context, null);
    }

    public DiaryScrollPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryScrollPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        thresholdPx = DiaryUtils.dpToPx(density, thresholdDp);
        //DiaryScrollPageLayout获得事件
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        inflate(context, R.layout.layout_of_scroll_page, this);
        topHeader = (DragHeaderView) findViewById(R.id.view1);
        bottomHeader = (DragHeaderView) findViewById(R.id.view2);
        recyclerView = (DiaryScrollRecyclerView) findViewById(R.id.listview);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setPageLayout(this);
        topHeader.setDirection(1);
        bottomHeader.setDirection(2);
        topHeader.setTexts("", context.getResources().getString(R.string.diary_pull_down));
        bottomHeader.setTexts("", context.getResources().getString(R.string.diary_pull_up));
        // Headers start hidden behind a negative margin equal to their full height.
        // animateHeaderBack returns them to exactly this value.
        topHeader.setViewMargin(-topHeader.getRealHeight());
        bottomHeader.setViewMargin(-bottomHeader.getRealHeight());

    }

    public DiaryScrollRecyclerView getListview() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only logs the action; handling itself is left to FrameLayout.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN ");
                break;
            case MotionEvent.ACTION_UP:
                log("ACTION_UP ");
                break;
            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE ");
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * # pageLayout要做的工作就是操作这两个拖动View#
     *
     * @param allMove 总滑动的距离
     */
    private void applyDrag(float allMove, DragHeaderView drag) {
        if (isTopActive()) {

        }

        // A positive allMove means the finger is moving down. In a bottom drag the header margin
        // shrinks by the move, and under thresholdPx*scaleFactor the drag becomes below-threshold
        // with header state 1. In a top drag the margin grows, capped at
        // thresholdPx*scaleFactor*200. Once the margin reaches a tenth of the arm value, the drag
        // becomes past-threshold with state 2.
        if (allMove > 0) {   //向下滑动
            if ((stateFlags & STATE_TO_DOWN) == STATE_TO_DOWN ||
                    (stateFlags & STATE_DOWN) == STATE_DOWN) {
                final int headerHeight = drag.getViewMargin();
                if (headerHeight < (thresholdPx * scaleFactor)) {
                    markUpFlags(STATE_DOWN);
                    drag.setState(1);
                }
                drag.setViewMargin(headerHeight - (int) allMove);
            } else if ((stateFlags & STATE_UP) == STATE_UP ||
                    (stateFlags & STATE_TO_UP) == STATE_TO_UP) {
                final int headerHeight = drag.getViewMargin();
                if (headerHeight < (thresholdPx * scaleFactor * 0.1)) {
                    //do nothing
                } else {
                    markDownFlags(STATE_TO_UP);
                    drag.setState(2);
                }

                final int addForce = headerHeight + (int) allMove;

                if (addForce >= (thresholdPx * scaleFactor * 200)) {
                    drag.setViewMargin((int) (thresholdPx * scaleFactor * 200));
                } else {
                    drag.setViewMargin(headerHeight + (int) allMove);
                }
            }

        } else if (allMove < 0) { //向上滑动
            // With the finger moving up, a top drag shrinks the margin and falls back to
            // below-threshold under the arm value. A bottom drag instead grows the margin.
            if ((stateFlags & STATE_TO_UP) == STATE_TO_UP ||
                    (stateFlags & STATE_UP) == STATE_UP) {
                final int headerHeight = drag.getViewMargin();
                if (headerHeight < (thresholdPx * scaleFactor)) {
                    markUpFlags(STATE_UP);
                    drag.setState(1);
                }
                drag.setViewMargin(headerHeight + (int) allMove);
            } else if ((stateFlags & STATE_TO_DOWN) == STATE_TO_DOWN ||
                    (stateFlags & STATE_DOWN) == STATE_DOWN) {
                // Each upward step of a bottom drag is clamped to 30 px. For example, -45 becomes
                // -30, so the header grows by 30 and the list is scrolled 30 further, keeping the
                // content moving with the finger.
                if (allMove > -30) {
                    //do nothing
                } else {
                    allMove = -30;
                }
                final int headerHeight = drag.getViewMargin();
                if (headerHeight < (thresholdPx * scaleFactor)) {
                    //do nothing
                } else {
                    markDownFlags(STATE_TO_DOWN);
                    drag.setState(2);
                }
                final int addForce = headerHeight + (int) Math.abs(allMove);
                if (addForce >= (thresholdPx * scaleFactor * 200)) {
                    drag.setViewMargin((int) (thresholdPx * scaleFactor * 200));
                } else {
                    drag.setViewMargin(headerHeight + (int) Math.abs(allMove));
                }
                recyclerView.scrollBy(0, -(int) allMove);
            }
        }
    }

    private void animateHeadersBack() {
        animateHeaderBack(topHeader);
        animateHeaderBack(bottomHeader);
    }

    private void animateHeaderBack(final DragHeaderView header) {
        // Animates the margin linearly from its current value back to minus the full height over
        // 300 ms. At the end the header returns to state 1 and all flags reset, leaving the layout
        // idle. Both headers run this on each release.
        ValueAnimator mAnimator = ValueAnimator.ofInt(header.getViewMargin(), 0 - header.getRealHeight());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topMargin = (Integer) animation.getAnimatedValue();
                header.setViewMargin(topMargin);
            }
        });
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(300);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                header.setState(1);
                resetFlags();
            }
        });
        mAnimator.start();
    }

    public void scrollListTo(int position) {
        recyclerView.jumpToPosition(position);
    }

    public void onRecyclerScrolled(int dy) {
        // Forwards list scroll deltas only while no header drag is in progress and a listener is
        // set.
        if (stateFlags != STATE_IDLE || flipListener == null) return;
        flipListener.onFlipDelta(dy);
    }

    /**
     * Clears all state, then records flag as a below-threshold drag, leaving stateFlags as
     * STATE_IDLE|flag. markDownFlags does the same for a past-threshold drag, so only one pending
     * mask carries a flag at a time.
     */
    private void markUpFlags(int flag) {
        resetFlags();
        pendingUpFlags = pendingUpFlags | flag;
        stateFlags = stateFlags | pendingUpFlags;
    }

    private void markDownFlags(int flag) {
        resetFlags();
        pendingDownFlags = pendingDownFlags | flag;
        stateFlags = stateFlags | pendingDownFlags;
    }

    private void resetFlags() {
        stateFlags = STATE_IDLE;
        pendingUpFlags = stateFlags;
        pendingDownFlags = stateFlags;
    }

    /**
     * Last delta seen by setUpFlags, kept so a change of direction can be detected.
     */
    float pendingDelta;

    /**
     * A move whose sign differs from the previous one is only recorded, so one event is skipped at
     * each reversal. Otherwise an active drag is advanced on the top header. A downward move while
     * idle starts a top drag below threshold; that first move sets state but moves nothing.
     */
    public void setUpFlags(float delta) {
        if (pendingDelta * delta < 0) {   //delta改变前后方向相反
            pendingDelta = delta;
        } else {
            pendingDelta = delta;
            if (stateFlags != STATE_IDLE) applyDrag(delta, topHeader);
            if (delta > 0 && stateFlags == STATE_IDLE) {  //滑动受限
                markUpFlags(STATE_UP);      //设置滑动受限
            }
        }
    }

    public boolean isBottomActive() {
        return (stateFlags & STATE_DOWN) == STATE_DOWN || (stateFlags & STATE_TO_DOWN) == STATE_TO_DOWN;
    }

    public boolean isTopActive() {
        return (stateFlags & STATE_UP) == STATE_UP || (stateFlags & STATE_TO_UP) == STATE_TO_UP;
    }

    /**
     * During a top drag, adds a fifth of delta to the top header's margin. Once margin plus the
     * full delta exceeds 80% of thresholdPx, it marks the drag past threshold with state 2.
     */
    public void setView1Margin(int delta) {
        if ((stateFlags & STATE_UP) == STATE_UP
                || (stateFlags & STATE_TO_UP) == STATE_TO_UP) {
            int currentMargin = topHeader.getViewMargin();
            if ((currentMargin + delta) > thresholdPx * 0.8) {
                markDownFlags(STATE_TO_UP);
                topHeader.setState(2);
            }
            topHeader.setViewMargin((int) (currentMargin + delta * 0.2));
        }
    }

    public boolean isIdle() {
        return stateFlags == STATE_IDLE;
    }

    /**
     * An upward move while idle starts a bottom drag below threshold. Unlike setUpFlags, this same
     * move is then applied at once to the bottom header through applyDrag.
     */
    public void setbottomFlags(float delta) {
        if (delta < 0 && stateFlags == STATE_IDLE) {
            markUpFlags(STATE_DOWN);
        }
        if (stateFlags != STATE_IDLE) {
            applyDrag(delta, bottomHeader);
        }
    }

    /**
     * Below threshold, the headers spring back. Past threshold, the listener gets onTopFlip or
     * onBottomFlip for the active side, and the event is rewritten to ACTION_CANCEL. The caller's
     * RecyclerView handling that follows therefore sees a cancel instead of an up, and the headers
     * spring back. With no drag in progress, the flags are simply reset.
     */
    public void handleTouchUp(MotionEvent event) {
        if ((stateFlags & pendingUpFlags) != STATE_IDLE) { //拉不够多的距离，直接回弹
            log(" 拉的不够多 ");
            animateHeadersBack();
        } else if ((stateFlags & pendingDownFlags) != STATE_IDLE) { //拉到临界值以上了
            log(" 触发监听器回调 ");
            if (flipListener != null) {
                if (isTopActive()) {
                    flipListener.onTopFlip();
                } else if (isBottomActive()) {
                    flipListener.onBottomFlip();
                }
            }
            event.setAction(MotionEvent.ACTION_CANCEL);
            animateHeadersBack();
        } else {    //恢复默认
            resetFlags();
        }
    }

    public void setAdapter(DiaryBaseAdapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) recyclerView.setAdapter(adapter);
    }

    public void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    private static void log(String msg) {
        DiaryUtils.log("aaaa", msg);
    }

    public interface FlipListener {
        /**
         * Receives list scroll deltas only while idle; the flip callbacks fire on a release past
         * threshold.
         */
        void onFlipDelta(int dy);

        /**
         * 拉到顶
         */
        void onTopFlip();

        /**
         * 拉到底
         */
        void onBottomFlip();
    }
}
