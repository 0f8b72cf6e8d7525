/*
 * Lets the user drag an activity's screen to the right to close it. setActivity moves the window's
 * content view into this layout and puts this layout where the content was, so it must be called
 * after the activity has set its content and before any touch arrives, since the touch code uses
 * contentView and activity. Touches pass to the children until a mostly horizontal rightward drag
 * passes three touch slops. From then on this layout takes the gesture, shifts the content with
 * the finger, and on release either slides it back or slides it out and finishes the activity.
 */
package com.main.life.lifetime.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Description:手势返回滑动布局
 */

public class LifeMoreSwipeFrameLayout  extends FrameLayout {

    /**
     * Position of the last ACTION_DOWN seen while intercepting; all move handling measures the
     * drag from this point.
     */
    private float downX = 0;
    private float downY = 0;
    private int touchSlop = 0;
    //被包装的contentView，真正的内容布局
    private View contentView;

    Activity activity;

    public LifeMoreSwipeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LifeMoreSwipeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Matching the parent lets the wrapper fill the slot the content view leaves behind.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        wrapContent();
    }

    /**
     * 包装内容布局，将它从原布局移出，作为this的第一个子布局
     */
    private void wrapContent() {
        //获取decorView
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        //获取content view
        contentView = decorView.findViewById(android.R.id.content);
        //将contentView移出父布局
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The content view must be detached first, because a view that already has a parent cannot
        // be added to another.
        parent.removeView(contentView);
        addView(contentView);
        contentView.setBackgroundColor(Color.WHITE);
        //将this添加在父布局中
        parent.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept(ev);
    }

    private boolean shouldIntercept(MotionEvent ev) {
        // Down events are only recorded and never intercepted, so the children still receive the
        // start of every gesture.
        boolean result = false;
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float ygap = Math.abs(ev.getY() - downY);
                float xgap = Math.abs(ev.getX() - downX);

                // With a slop of 8 the limit is 24 px: a move of dx=30, dy=10 is taken over, while
                // dx=-30, or any dy of 24 or more, is left to the children.
                if (ygap >= touchSlop * 3) {
                    result = false;
                } else if (ygap > xgap) {
                    result = false;
                } else if (ev.getX() - downX >= touchSlop * 3) {
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning true keeps the rest of the gesture in this layout once it has been
        // intercepted.
        return true;
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX() - downX;
                // A leftward drag past the start point is ignored and the last positive offset is
                // kept, so the content never moves left of its place.
                if (newX > 0) {
                    contentView.setTranslationX(newX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The width is divided as an int: at 1080 px, a release at a translation of 360 or
                // more closes the screen, and anything less slides back.
                if (contentView.getTranslationX() >= contentView.getMeasuredWidth() / 3) {
                    animateOutAndFinish();
                } else {
                    animateBack();
                }
                break;
        }
    }

    private void animateBack() {
        // Clearing first stops any view animation still running before the new translation
        // animation starts.
        contentView.clearAnimation();

        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(contentView,View.TRANSLATION_X,0);
        objectAnimator.start();
    }

    private void animateOutAndFinish() {
        contentView.clearAnimation();

        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(contentView,View.TRANSLATION_X,contentView.getMeasuredWidth());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs only after the slide reaches the full width, so the screen is
                // already out of view when the activity closes.
                activity.finish();
            }
        });
        objectAnimator.start();
    }
}
