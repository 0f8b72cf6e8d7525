/*
 * Floating view that the user drags inside its parent by rewriting its own left and top margins.
 * dispatchTouchEvent records each press and moves the view on move events once it is more than 20
 * pixels from where the press began, clamped to bounds that onSizeChanged computes. On release it
 * may animate the left margin to the nearer side. The last settled margins live in static fields
 * shared by every instance, so a new or refreshed instance reopens at that place. A
 * StateChangeListener hears whether the view is docked against a screen edge, and a
 * CountdownThread is cancelled on each press and started again on release.
 */
package com.main.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.AppStyleables;

/**
 * 拖动Layout
 */
public class DragLayout extends RelativeLayout {
    protected int screenWidth;

    //*************************属性值****************************
    //自动消失动画持续时间
    protected long animationDuration;
    //进入后渐渐透明的alpha值
    float idleAlpha;
    //可拖动，小范围移动不移动
    protected boolean draggable;
    //拖动结束吸边
    protected boolean snapToEdge;

    //*************************View****************************
    //需要拖动的view
    protected View ballView;
    //内容view
    protected View contentView;
    /**
     * Last settled margins, shared by all instances; -1 in either field means nothing is saved
     * yet, and both must be set for a restore to happen.
     */
    public static int savedLeftMargin = -1;
    public static int savedTopMargin = -1;

    //*************************计算用****************************
    //拖动计时线程
    private CountdownThread countdownThread;
    //自动消失动画开始延迟
    private long autoHideDelay = 500;

    //*************************拖动坐标参数****************************
    //被拖动View的宽度
    int dragWidth;
    //被拖动View的高度
    private int dragHeight;
    //父控件的宽度
    private int parentWidth;
    //父控件的高度
    private int parentHeight;
    //左边padding值
    private int leftPadding;
    //右边padding+margin值
    private int rightInset;
    //顶部padding值
    private int topPadding;
    /**
     * Largest left margin that keeps the right side inside the parent's padding and this view's
     * right margin; set in onSizeChanged.
     */
    private int maxLeft;
    private int minLeft;
    //底部padding+margin值
    private int bottomInset;
    private int maxTop;
    /**
     * Screen width used to tell whether the view is docked: its left margin is 0 or its right side
     * lands exactly on the screen width.
     */
    int screenWidthPixels = 0;
    private int minTop;
    /**
     * Raw pointer position from the previous event, so each move adds only the distance since that
     * event.
     */
    private float touchRawX;
    private float touchRawY;
    //当前在屏幕的左边Left
    protected int currentLeft;
    //当前在屏幕的顶部Top
    private int currentTop;
    //开始拖动时在屏幕上的Left
    protected int downLeft;
    //开始拖动时在屏幕上的Top
    protected int downTop;
    //是否发生过拖动
    boolean moved = false;

    StateChangeListener stateListener;

    public void setStateChange(StateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initFromAttributes(context, attributeset);
    }

    public static void resetSavedPosition() {
        savedLeftMargin = -1;
        savedTopMargin = -1;
    }

    private void initFromAttributes(Context context, AttributeSet attributeset) {
        TypedArray a = context.obtainStyledAttributes(attributeset,
                AppStyleables.free);
        // Attributes are read by their index in the styleable array: duration defaults to 3000 ms,
        // idle alpha to 1.0, and both dragging and edge snapping to off.
        animationDuration = a.getInt(1, 3 * 1000);
        idleAlpha = a.getFloat(3, 1.0f);
        draggable = a.getBoolean(2, false);
        snapToEdge = a.getBoolean(0, false);
        a.recycle();
        // The countdown is built from the attribute duration and the fixed 500 ms delay, and it is
        // started straight away.
        countdownThread = new CountdownThread(this, animationDuration, autoHideDelay);
        countdownThread.start();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        screenWidthPixels = dm.widthPixels;
        // Posting delays the placement until the message queue runs it, after the parent may have
        // given this view layout params; the null check skips placement when there are none.
        post(new Runnable() {

            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                if (layoutParams != null) {
                    // 如果保存过悬浮框位置，那么恢复上次的位置
                    if (savedLeftMargin != -1 && savedTopMargin != -1) {
                        layoutParams.leftMargin = savedLeftMargin;
                        layoutParams.topMargin = savedTopMargin;
                    } else {
                        // currentLeft is still zero at this point, so with nothing saved the view
                        // starts at the left edge, halfway down the screen.
                        layoutParams.leftMargin = currentLeft;
                        layoutParams.topMargin = dm.heightPixels / 2;
                    }
                    setLayoutParams(layoutParams);

                    //初始化透明度
                    if (layoutParams.leftMargin == 0 || layoutParams.leftMargin + dragWidth == screenWidthPixels) {
                        setAlpha(idleAlpha);
                    }
                }
            }
        });
    }

    /**
     * Reapplies the saved position after outside changes; with nothing saved it keeps the current
     * margins, and an undocked view is set back to full opacity.
     */
    public void refreshLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        if (layoutParams != null) {
            if (savedLeftMargin != -1 && savedTopMargin != -1) {
                layoutParams.leftMargin = savedLeftMargin;
                layoutParams.topMargin = savedTopMargin;
            }
            setLayoutParams(layoutParams);
            if (layoutParams.leftMargin == 0 || layoutParams.leftMargin + dragWidth == screenWidthPixels) {
                setAlpha(idleAlpha);
            } else {
                setAlpha(1.0f);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds are only needed for dragging, so a view that cannot be dragged skips them.
        if (draggable) {
            ViewGroup parent = (ViewGroup) getParent();
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            dragWidth = this.getRight() - this.getLeft();
            dragHeight = this.getBottom() - this.getTop();
            parentWidth = parent.getMeasuredWidth();
            parentHeight = parent.getMeasuredHeight();
            //极限值
            //计算左边界
            leftPadding = parent.getPaddingLeft();
            rightInset = params.rightMargin + parent.getPaddingRight();
            // Example: parent 1080 wide, no padding, no right margin, view 120 wide gives maxLeft
            // 960.
            maxLeft = parentWidth - rightInset - dragWidth - leftPadding;
            //计算上边界
            topPadding = parent.getPaddingTop();
            bottomInset = params.bottomMargin + parent.getPaddingBottom();
            maxTop = parentHeight - bottomInset - dragHeight - topPadding;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press makes the view fully opaque and stops the countdown before anything
                // else.
                setAlpha(1.0f);
                countdownThread.cancel();
                if (draggable) {
                    MarginLayoutParams ballMLP = (MarginLayoutParams) getLayoutParams();
                    touchRawX = ev.getRawX();
                    touchRawY = ev.getRawY();
                    currentLeft = ballMLP.leftMargin;
                    currentTop = ballMLP.topMargin;
                    downLeft = ballMLP.leftMargin;
                    downTop = ballMLP.topMargin;
                }
                // A press on a docked view tells the listener it is no longer docked; when
                // dragging is off, currentLeft keeps whatever value it last had.
                if (stateListener != null && (currentLeft == 0 || currentLeft + dragWidth == screenWidthPixels)) {
                    stateListener.change(false);
                }
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggable) {
                    // The compound assignment narrows the float sum to int, so each event drops
                    // its fraction of a pixel.
                    currentLeft += ev.getRawX() - touchRawX;
                    currentTop += ev.getRawY() - touchRawY;
                    currentLeft = currentLeft < minLeft ? minLeft : currentLeft;
                    // Clamp: if left padding + left + width + right inset is more than the parent
                    // width, the view is pinned at maxLeft; with the sizes above, a left of 1000
                    // becomes 960.
                    currentLeft = leftPadding + currentLeft + dragWidth + rightInset > parentWidth ? maxLeft : currentLeft;
                    currentTop = currentTop < minTop ? minTop : currentTop;
                    currentTop = topPadding + currentTop + dragHeight + bottomInset > parentHeight ? maxTop : currentTop;
                    // Margins change only after the 20 pixel threshold is crossed, so a small
                    // wobble during a tap does not move the view.
                    if (isDragging()) {
                        MarginLayoutParams ballMLP = (MarginLayoutParams) getLayoutParams();
                        ballMLP.leftMargin = currentLeft;
                        ballMLP.topMargin = currentTop;
                        setLayoutParams(ballMLP);
                        moved = true;
                    }
                    // The reference point moves even when the view did not, so sub-threshold
                    // motion still builds up in currentLeft until it crosses the threshold.
                    touchRawX = ev.getRawX();
                    touchRawY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                countdownThread.start();
                if (draggable && snapToEdge) {
                    final MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                    int oldMarginLeft = layoutParams.leftMargin;
                    if (screenWidthPixels > 0) {
                        //靠左
                        if ((currentLeft > 0 && currentLeft <= dragWidth / 2)
                                //靠右
                                || (currentLeft + dragWidth < screenWidthPixels && currentLeft + dragWidth >= screenWidthPixels - dragWidth / 2)) {
                            downLeft = layoutParams.leftMargin;
                            downTop = layoutParams.topMargin;
                            //执行动画
                            if (getLeft() < parentWidth - getLeft() - dragWidth) {
                                layoutParams.leftMargin = minLeft;
                            } else {
                                layoutParams.leftMargin = maxLeft;
                            }
                            if (stateListener != null) {
                                // Runs 600 ms later, after the 500 ms animation, saving the
                                // snapped margins and reporting the docked state.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DragLayout.savedLeftMargin = layoutParams.leftMargin;
                                        DragLayout.savedTopMargin = layoutParams.topMargin;
                                        stateListener.change(true);
                                    }
                                }, 600);
                            }
                            ObjectAnimator ani = ObjectAnimator.ofInt(new MarginAnimationTarget(this, this), "leftMargin",
                                    new int[]{oldMarginLeft, layoutParams.leftMargin});
                            ani.setDuration(500);
                            ani.start();
                            // A snap to the right consumes the release so children do not receive
                            // it; a snap to the left passes it on to super.
                            if (layoutParams.leftMargin > 0) {
                                return true;
                            }
                        } else {
                            // No snap: the margins where the drag ended become the saved position,
                            // and the listener learns whether that spot is an edge.
                            savedLeftMargin = layoutParams.leftMargin;
                            savedTopMargin = layoutParams.topMargin;
                            if (stateListener != null) {
                                if (currentLeft == 0 || currentLeft + dragWidth == screenWidthPixels) {
                                    stateListener.change(true);
                                } else {
                                    stateListener.change(false);
                                }
                            }
                            // Consuming the release after a real drag keeps children from treating
                            // the gesture as a click.
                            if (isDragging() || moved) {
                                return true;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when either axis is more than 20 pixels from the press position; 20 on both axes still
     * counts as a tap.
     */
    protected boolean isDragging() {
        int a = Math.abs(downLeft - currentLeft);
        int b = Math.abs(downTop - currentTop);
        if (a < 0 || a > 20 || b < 0 || b > 20) {
            return true;
        }
        return false;
    }

    /**
     * Sets the left margin of ballView, which must already be set and carry margin layout params.
     */
    public void setBallMargin(int margin) {
        MarginLayoutParams mlp = (MarginLayoutParams) ballView.getLayoutParams();
        mlp.leftMargin = margin;
        ballView.setLayoutParams(mlp);
    }


}
