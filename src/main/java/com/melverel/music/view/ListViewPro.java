/*
 * Lets the user pull down a list header so that its background image stretches, shows a rotating
 * progress image while pulling, and springs the background back on release. Touch handling in
 * dispatchTouchEvent resizes the background and sets the progress angle during the drag. On
 * release it may call the refresh listener and start a spin animation, then starts a Scroller that
 * computeScroll follows to lay the background back to its height from the moment of touch-down.
 * setHeaderView must be called before any touch arrives, because the touch code reads headerView,
 * headerBgView and rotateView without null checks.
 */
package com.melverel.music.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.AnimationUtils2;
import com.oblefen.androidclient.utils.PullDistanceCalculator;

public class ListViewPro extends ListView {
    private ImageView rotateView;
    private Context context;
    private Scroller scroller;
    float downX;
    float downY;
    float touchX;
    float touchY;
    PullDistanceCalculator pullBounds;
    ImageView headerBgView;
    int bgLeft;
    int bgBottom;
    View headerView;
    boolean moving = false;
    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN; while it is set and the height stays above 200,
     * computeScroll also stores each animated height in the layout params, not only in the layout.
     */
    boolean released;

    public RefreshListener refreshListener;

    public ListViewPro(Context context) {
        super(context);
        this.context = context;
        scroller = new Scroller(context);
    }

    public ListViewPro(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        scroller = new Scroller(context);
        // Over-scroll mode only exists from API level 9, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 9) {
            // 设置拉到顶部的阴影
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    public ListViewPro(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        scroller = new Scroller(context);
    }

    /**
     * Makes the progress view square, sized to the larger side of its drawable, centres the
     * drawable and rotates it about the centre. For example, a 40x60 drawable gives a 60x60 view,
     * a shift of (10, 0) and rotation about (30, 30).
     */
    private void rotateProgress(int angle) {
        int drawableHeight = rotateView.getDrawable().getIntrinsicHeight();
        int drawableWidth = rotateView.getDrawable().getIntrinsicWidth();
        ViewGroup.LayoutParams params = rotateView.getLayoutParams();
        params.width = params.height = Math.max(drawableHeight, drawableWidth);

        rotateView.requestLayout();
        rotateView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postTranslate((params.width - drawableWidth) / 2f, (params.height - drawableHeight) / 2f);

        matrix.postRotate(angle, params.width / 2f, params.height / 2f);
        rotateView.setImageMatrix(matrix);
    }

    public static void init() {
    }

    public final boolean isRotating() {
        // Any attached animation counts as rotating, and hideProgress clears it, so a later pull
        // can trigger another refresh.
        return rotateView.getAnimation() != null;
    }

    public final void setHeaderView(View view) {
        headerView = view;
        headerBgView = (ImageView) headerView.findViewById(R.id.music_list_header_bg);
        rotateView = (ImageView) headerView.findViewById(R.id.music_list_header_progress);
        // Both child views are required, because the touch and scroll code use them directly.
        if(headerBgView==null||rotateView==null)
        throw new NullPointerException("bgView,rotate can't be null.");

        addHeaderView(view);
    }

    public final void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int curX = scroller.getCurrX();
            int curY = scroller.getCurrY();
            // The Scroller moves x from the background's left edge to 0 and y from its released
            // bottom to bgHeight, so the layout width follows x and the height follows y.
            headerBgView.layout(0, 0, curX + headerBgView.getWidth(), curY);

            invalidate();
            if (!scroller.isFinished() && released && curY > 200) {

                headerBgView.setLayoutParams(new RelativeLayout.LayoutParams(headerBgView.getWidth(), curY));

            }

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = ev.getAction();
        // While the spring-back is still running, events skip the pull logic and normal dispatch
        // and go straight to ListView's own onTouchEvent.
        if (!scroller.isFinished()) {
            result = super.onTouchEvent(ev);
        } else {
            touchX = ev.getX();
            touchY = ev.getY();
            int top = headerView.getTop();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moving = false;
                    released = false;
                    bgLeft = headerBgView.getLeft();
                    bgBottom = headerBgView.getBottom();
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    bgHeight = headerBgView.getHeight();
                    downX = touchX;
                    downY = touchY;
                    // The calculator's result is later used as the new background height, for a
                    // drag measured from this down point.
                    pullBounds = new PullDistanceCalculator(headerBgView.getLeft(), headerBgView.getBottom(), headerBgView.getLeft(), headerBgView.getBottom() + 200);

                    rotateProgress(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moving = true;


                    // Stretching only happens while the header is visible and the list is scrolled
                    // to the very top.
                    if (headerView.isShown() && top >= 0 && pullBounds != null) {
                        int curHeight = headerBgView.getHeight();
                        int curWidth = headerBgView.getWidth();
                        // Background already stretched to (almost) square: consume the event
                        if (curHeight >= curWidth - 20) {
                            // Returning here skips super.dispatchTouchEvent, so the list itself
                            // does not scroll. For example, a 1080-wide background stops growing
                            // at 1060.
                            return true;
                        }
                        final int newHeight = pullBounds.calculate(touchY - downY);
                        // Heights between the touch-down bottom and 200 px below the header's
                        // bottom are applied. Out-of-range heights are still applied if the
                        // background already reached past the header's bottom at touch-down.
                        if (newHeight >= bgBottom && newHeight <= headerView.getBottom() + 200) {
                            headerBgView.setLayoutParams(new RelativeLayout.LayoutParams(headerBgView.getWidth(), newHeight));

                        } else if (bgBottom > headerView.getBottom()) {
                            headerBgView.setLayoutParams(new RelativeLayout.LayoutParams(headerBgView.getWidth(), newHeight));

                        }
                        if (!rotateView.isShown() && touchY - downY > 90) {
                            rotateView.setVisibility(VISIBLE);
                        }
                        if (!isRotating()) {
                            int deg = 0;
                            // The angle grows in steps with drag distance. For example, a 300 px
                            // drag gives 120 degrees and an 800 px drag gives 220.
                            if (touchY - downY > 100 && touchY - downY < 250) {
                                deg = 90;
                            } else if (touchY - downY > 250 && touchY - downY < 400) {
                                deg = 120;
                            } else if (touchY - downY > 400 && touchY - downY < 500) {
                                deg = 140;
                            } else if (touchY - downY > 500 && touchY - downY < 600) {
                                deg = 180;
                            } else if (touchY - downY > 700) {
                                deg = 220;
                            }
                            rotateProgress(deg);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap with no move leaves the switch here, so no refresh and no spring-back
                    // happen, but the event is still dispatched to the list.
                    if (!moving) {
                        moving = false;
                        break;
                    }
                    moving = false;
                    // A refresh needs a drag of more than 450 px and a background bottom that
                    // differs from its height at touch-down.
                    if (touchY - downY > 450 && bgHeight != headerBgView.getBottom()) {
                        if (!isRotating()) {

                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }

                            if (rotateView.getAnimation() == null) {
                                AnimationUtils2.startAnimation(rotateView, 500);
                            }

                        }
                    } else {
                        rotateView.setVisibility(GONE);
                    }

                    released = true;
                    rotateProgress(0);
                    // Starts a 300 ms scroll from the current left and bottom back to x 0 and the
                    // touch-down height. computeScroll then applies it frame by frame.
                    scroller.startScroll(headerBgView.getLeft(), headerBgView.getBottom(), 0 - headerBgView.getLeft(), bgHeight - headerBgView.getBottom(), 300);
                    invalidate();

                    // Queues a HeaderResetTask for this list on the UI thread, to run after the
                    // current event is handled.
                    post(new HeaderResetTask(this));
                    break;


                case MotionEvent.ACTION_CANCEL:
                    rotateView.setVisibility(GONE);
                    break;


            }
            // Every event that does not return early still reaches normal ListView dispatch, so
            // taps and scrolling keep working during a pull.
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }


    public final void hideProgress() {
        // Clearing the animation makes isRotating false, which allows the next long pull to call
        // onRefresh again.
        rotateView.clearAnimation();
        rotateView.setVisibility(View.GONE);
    }

    /**
     * Background height captured on ACTION_DOWN. It is both the spring-back target and the
     * reference for deciding on a refresh.
     */
    int bgHeight;
    int viewWidth;
    int viewHeight;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is left unchanged to ListView, because all pull handling already happens
        // earlier in dispatchTouchEvent.
        boolean result = super.onInterceptTouchEvent(ev);
        return result;
    }



}
