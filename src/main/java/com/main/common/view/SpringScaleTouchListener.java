/*
 * Shrinks a view while it is pressed, springs it back on release using a Rebound spring, and
 * reports short presses as clicks. The owner must pass the view's touch events to onTouchEvent,
 * which sets the spring's target. Each spring update then rescales the view.
 */
package com.main.common.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

public class SpringScaleTouchListener implements SpringListener {
    private View targetView;
    private SpringSystem springSystem;
    private Spring spring;
    private int tension = 80;
    private int friction = 5;

    /**
     * 需要设置View监听touch；
     */
    public SpringScaleTouchListener(View view) {
        this.targetView = view;
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        spring.addListener(this);
    }

    /**
     * 按下到抬起判定为点击的最长时间
     */
    private final long clickTimeout = 800;
    private long downTime;
    private long lastClickTime = 0;

    /**
     * 设置点击监听器
     */
    public void setClickListener(OnSpringClickListener listener) {
        this.clickListener = listener;
    }

    public OnSpringClickListener clickListener;

    @Override
    public void onSpringUpdate(Spring g) {
        float mappedValue = (float) g.getCurrentValue();
        // Spring value 0 gives scale 1; the press target 0.2 gives 1 - 0.16 = 0.84.
        float scale = 1f - (mappedValue*0.8f);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }

    @Override
    public void onSpringAtRest(Spring g) {
        // The spring starts with its default config; tension 80 and friction 5 apply only after
        // its first rest.
        SpringConfig config = new SpringConfig(tension, friction);
        spring.setSpringConfig(config);
    }

    @Override
    public void onSpringActivate(Spring g) {
    }

    @Override
    public void onSpringEndStateChange(Spring g) {

    }

    /**
     * 按下时缩小，抬起时恢复，短按时回调点击
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                spring.setEndValue(0.2f);
                downTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                spring.setEndValue(0.0);
                // An up within 1000 ms of the last accepted one is ignored. Otherwise its time is
                // recorded, even when the press was too long to count as a click.
                if (SystemClock.elapsedRealtime()-lastClickTime < 1000)
                    return true;
                lastClickTime = SystemClock.elapsedRealtime();
                // Press length uses wall-clock time, while the debounce uses elapsedRealtime.
                if (clickListener != null && System.currentTimeMillis()-downTime < clickTimeout) {
                    clickListener.onClick(targetView);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                spring.setEndValue(0.0);
                return false;
            default:
                return false;
        }
    }
}
