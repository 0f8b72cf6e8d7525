package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in (modified subsampling view, not on Maven Central): a {@link SubsamplingScaleImageView}
 * that, once move-to-exit is enabled and the image is at its minimum scale, moves the image with a
 * vertical drag and, past a sixth of the view's height, reports a move to exit, otherwise springs
 * back.
 */
public class MoveExitScaleImageView extends SubsamplingScaleImageView {

    private boolean move2ExitEnable;
    private OnMove2ExitListener move2ExitListener;
    private h movingStateListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public MoveExitScaleImageView(Context context) {
        super(context);
    }

    public MoveExitScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMove2ExitEnable(boolean enable) {
        move2ExitEnable = enable;
    }

    public void setOnMove2ExitListener(OnMove2ExitListener listener) {
        move2ExitListener = listener;
    }

    public void setMovingStateListener(h listener) {
        movingStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!move2ExitEnable || move2ExitListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && event.getPointerCount() == 1 && getScale() <= getMinScale()
                        && Math.abs(dy) > 3 * Math.abs(event.getRawX() - downX) && Math.abs(dy) > getHeight() / 40f) {
                    dragging = true;
                    if (movingStateListener != null) {
                        movingStateListener.a();
                    }
                }
                if (dragging) {
                    setTranslationY(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = event.getRawY() - downY;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(moved) > getHeight() / 6f) {
                        move2ExitListener.onMove2Exit(moved < 0);
                    } else {
                        animate().translationY(0).start();
                        if (movingStateListener != null) {
                            movingStateListener.b();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
