/*
 * A RelativeLayout that the user can drag inside its parent by changing its left and top margins,
 * keeping it within bounds worked out in onSizeChanged. A touch resets full opacity and stops a
 * CountDownTimer; releasing restarts it, and when it ends, a view flush with the left or right
 * screen edge fades to edgeAlpha. With snapping and animation both enabled, releasing near an edge
 * animates the view flush against the nearer side. The final position is stored in static fields
 * shared by every instance, and a listener is told whether the view is now docked at an edge.
 */
package com.oblefen.androidclient.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.AppResources;

/**
 * A RelativeLayout that can be dragged around its parent with touch events.
 */
public class DragLayout extends RelativeLayout{
    /**
     * Static, so every DragLayout instance reads and writes the same last position; -1 in either
     * field means no position is saved.
     */
    public static int savedLeftMargin = -1;
    public static int savedTopMargin = -1;
    protected View ballView;
    protected View contentView;
    private FadeTimer hideTimer;
    /**
     * Tick interval of the fade timer
     */
    private long tickInterval = 500;
    protected long timerDuration;

    private float edgeAlpha;
    protected boolean snapToEdge;
    protected boolean animateSnap;

    protected int downLeft, downTop;
    protected int currentLeft;
    private int currentTop;
    private int parentPaddingLeft;
    private int parentPaddingTop;
    private int parentWidth;
    private int parentHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * rightBound and bottomBound hold the margin plus parent padding on the far side; maxLeft and
     * maxTop are the largest allowed margins.
     */
    private int minLeft, maxLeft, rightBound;
    private int minTop, maxTop, bottomBound;
    /**
     * Raw screen coordinates of the previous touch event, so each MOVE adds only the distance
     * travelled since the last event.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * The view's width and height in pixels come from onSizeChanged, and only when snapToEdge is
     * set.
     */
    protected int gapOffset;
    private int screenWidth = 0;
    private DragStateListener stateListener;

    public DragLayout(Context context)
    {
        this( context, null );
    }

    public DragLayout(Context context, AttributeSet attrs)
    {
        super( context, attrs );
        init( context, attrs );
    }

    public void setStateChange(DragStateListener stateListener)
    {
        this.stateListener = stateListener;
    }

    public static void resetSavedPosition()
    {
        savedLeftMargin = -1;
        savedTopMargin = -1;
    }

    private void init(Context context, AttributeSet attrs) {
        // Index 0 is the fade delay (default 3000 ms), 1 the docked alpha, 2 snapToEdge and 3
        // animateSnap.
        TypedArray a = context.obtainStyledAttributes( attrs, AppResources.Styleable.free );
        timerDuration = a.getInt( 0, 3000 );
        edgeAlpha = a.getFloat( 1, 1f );
        snapToEdge = a.getBoolean( 2, false );
        animateSnap = a.getBoolean( 3, false );
        a.recycle();

        hideTimer = new FadeTimer( timerDuration, tickInterval );
        hideTimer.start();

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        screenWidth = metrics.widthPixels;

        // The position is applied on the next message-loop pass, once layout params are attached;
        // without a saved position, the view goes to currentLeft (still zero here) at half the
        // screen height.
        post( new Runnable() {
            @Override
            public void run() {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                if (null != marginLayoutParams)
                {
                    if (savedLeftMargin != -1 && savedTopMargin != -1)
                    {
                        marginLayoutParams.leftMargin = savedLeftMargin;
                        marginLayoutParams.topMargin = savedTopMargin;
                    }
                    else
                    {
                        marginLayoutParams.leftMargin = currentLeft;
                        marginLayoutParams.topMargin = metrics.heightPixels/2;
                    }
                    setLayoutParams( marginLayoutParams );

                    // The view counts as docked when its left margin is zero or its right side
                    // lines up exactly with the screen width.
                    if (marginLayoutParams.leftMargin == 0 || (marginLayoutParams.leftMargin + viewWidth) == screenWidth)
                    {
                        setAlpha( edgeAlpha );
                    }
                }
            }
        } );
    }

    public void restorePosition()
    {
        // Unlike the posted block in init, this keeps the current margins when nothing is saved,
        // and resets opacity to 1 when the view is not docked.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (null != marginLayoutParams)
        {
            if (savedLeftMargin != -1 && savedTopMargin != -1)
            {
                marginLayoutParams.leftMargin = savedLeftMargin;
                marginLayoutParams.topMargin = savedTopMargin;
            }
            setLayoutParams( marginLayoutParams );
            if (marginLayoutParams.leftMargin == 0 || (marginLayoutParams.leftMargin + viewWidth) == screenWidth)
            {
                setAlpha( edgeAlpha );
            }
            else
            {
                setAlpha( 1.0F );
            }
        }
    }

    /**
     * Only onFinish does any work; the ticks are ignored, so the timer acts as a single delayed
     * fade.
     */
    public class FadeTimer extends CountDownTimer{
        public FadeTimer(long millisInFuture, long countDownInterval) {
            super( millisInFuture, countDownInterval );
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            MarginLayoutParams layparam = (MarginLayoutParams) getLayoutParams();
            // Reads the margins as they are when the timer fires, so the fade happens only if the
            // view is docked at that moment.
            if (layparam.leftMargin == 0 || (layparam.leftMargin + viewWidth) == screenWidth)
            {
                setAlpha( edgeAlpha );
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (snapToEdge)
        {
            ViewGroup parent = (ViewGroup) getParent();
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            // Example: with a parent 1080 px wide, no padding or right margin, and a view 120 px
            // wide, maxLeft = 1080 - 0 - 120 - 0 = 960.
            viewWidth = getRight() - getLeft();
            viewHeight = getBottom() - getTop();
            parentWidth = parent.getMeasuredWidth();
            parentHeight = parent.getMeasuredHeight();

            parentPaddingLeft = parent.getPaddingLeft();

            rightBound = layoutParams.rightMargin + parent.getPaddingRight();
            maxLeft = parentWidth - rightBound - viewWidth - parentPaddingLeft;

            parentPaddingTop = parent.getPaddingTop();
            bottomBound = layoutParams.bottomMargin + parent.getPaddingBottom();
            maxTop = parentHeight - bottomBound - viewHeight - parentPaddingTop;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // This override sees events before any child does, so dragging works even when the touch
        // starts on a child view.
        switch (evt.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setAlpha( 1.0F );
                hideTimer.cancel();
                if (snapToEdge)
                {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                    lastRawX = evt.getRawX();
                    lastRawY = evt.getRawY();
                    // The down margins are kept separately from the running position, so isMoved
                    // can measure the drag against its starting point.
                    currentLeft = marginLayoutParams.leftMargin;
                    currentTop = marginLayoutParams.topMargin;

                    downLeft = marginLayoutParams.leftMargin;
                    downTop = marginLayoutParams.topMargin;
                }

                // Touching a docked view reports false to the listener, meaning it is no longer
                // hidden.
                if (stateListener != null && (currentLeft == 0 || (currentLeft + viewWidth) == screenWidth)) {
                    stateListener.onStateChanged( false );
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (snapToEdge)
                {
                    // Adding float deltas to an int truncates the result, so the position follows
                    // the finger in whole pixels.
                    currentLeft += evt.getRawX() - lastRawX;
                    currentTop += evt.getRawY() - lastRawY;

                    currentLeft = currentLeft < minLeft ? minLeft : currentLeft;
                    // If the right edge plus the far margin and padding would overflow the parent
                    // width, the position snaps to maxLeft; the same check is then done vertically
                    // with maxTop.
                    currentLeft = currentLeft + viewWidth + rightBound + parentPaddingLeft > parentWidth ? maxLeft : currentLeft;

                    currentTop = currentTop < minTop ? minTop : currentTop;
                    currentTop = currentTop + viewHeight + bottomBound + parentPaddingTop > parentHeight ? maxTop : currentTop;

                    // Margins are only updated once the finger has gone more than 20 px from the
                    // down position, so small jitters during a tap don't move the view.
                    if (isMoved())
                    {
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                        marginLayoutParams.leftMargin = currentLeft;
                        marginLayoutParams.topMargin = currentTop;
                        setLayoutParams( marginLayoutParams );
                    }
                    lastRawX = evt.getRawX();
                    lastRawY = evt.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                hideTimer.start();
                if (snapToEdge && animateSnap)
                {
                    final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
                    final int fromLeftMargin = marginLayoutParams.leftMargin;
                    if (screenWidth > 0)
                    {
                        // Snapping happens when the view is within half its width of either edge
                        // but not already flush; for example, with viewWidth 120, a currentLeft of
                        // 50 qualifies because 0 < 50 ≤ 60.
                        if ((currentLeft > 0 && currentLeft <= viewWidth / 2) ||
                                (currentLeft + viewWidth < screenWidth && currentLeft + viewWidth >= screenWidth - viewWidth / 2))
                        {
                            downLeft = marginLayoutParams.leftMargin;
                            downTop = marginLayoutParams.topMargin;

                            // Compares the gap on the left with the gap on the right to pick the
                            // nearer side.
                            if(getLeft() < (parentWidth - getLeft() - viewWidth))
                                marginLayoutParams.leftMargin = minLeft;
                            else
                                marginLayoutParams.leftMargin = maxLeft;

                            if (stateListener != null) {
                                // The delay of 600 ms is longer than the 500 ms animation, so the
                                // saved margins and the true state are reported after the view has
                                // settled.
                                postDelayed( new Runnable() {
                                    @Override
                                    public void run() {
                                        savedLeftMargin = marginLayoutParams.leftMargin;
                                        savedTopMargin = marginLayoutParams.topMargin;
                                        stateListener.onStateChanged( true );
                                    }
                                },600 );
                            }

                            // ObjectAnimator reaches the property "leftMargin" through
                            // MarginTarget.setLeftMargin, moving from the release margin to the
                            // target margin.
                            ObjectAnimator animator = ObjectAnimator.ofInt(new MarginTarget(this), "leftMargin", fromLeftMargin, marginLayoutParams.leftMargin);
                            animator.setDuration(500);
                            animator.start();
                            // Returning true consumes the UP event, so children never see the
                            // release that ends a snap and it cannot register as a click.
                            return true;
                        }
                        else
                        {
                            savedLeftMargin = marginLayoutParams.leftMargin;
                            savedTopMargin = marginLayoutParams.topMargin;

                            if (stateListener != null) {
                                if (currentLeft == 0 || (currentLeft + viewWidth) == screenWidth)
                                    stateListener.onStateChanged( true );
                                else
                                    stateListener.onStateChanged( false );
                            }

                            // A release after a real drag is consumed so that children don't treat
                            // it as a click; a simple tap falls through to super.
                            if (isMoved())
                            {
                                return true;
                            }
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent( evt );
    }

    class MarginTarget{
        private ViewGroup target;

        public MarginTarget(ViewGroup target) {
            this.target = target;
        }

        /**
         * Each frame reapplies the layout params so the parent lays out again at the new margin.
         */
        public void setLeftMargin(int leftMargin) {
            MarginLayoutParams params = (MarginLayoutParams) target.getLayoutParams();
            params.leftMargin = leftMargin;
            target.setLayoutParams( params );
        }
    }

    protected boolean isMoved() {
        int dx = Math.abs( downLeft - currentLeft );
        int dy = Math.abs( downTop - currentTop );
        // True when the horizontal or vertical distance from the down position is above 20 px.
        return dx < 0 || dx > 20 || dy < 0 || dy > 20;
    }

    public void setBallMargin(int marginLeft)
    {
        // Requires ballView to be set beforehand; otherwise getLayoutParams is called on null.
        MarginLayoutParams layoutParams = (MarginLayoutParams) ballView.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        ballView.setLayoutParams(layoutParams);
    }

    public interface  DragStateListener{
        public void onStateChanged(boolean isHide);
    }
}
