package com.main.common.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class SpringScaleTouchListener implements com.facebook.rebound.k {
    private View targetView;
    private com.facebook.rebound.m springSystem;
    private com.facebook.rebound.g spring;
    private int tension = 80;
    private int friction = 5;

    /**
     * 需要设置View监听touch；
     */
    public SpringScaleTouchListener(View view) {
        this.targetView = view;
        springSystem = com.facebook.rebound.m.c();
        spring = springSystem.b();
        spring.a(this);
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
    public void a(com.facebook.rebound.g g) {
        float mappedValue = (float) g.b();
        // The scale falls linearly with the spring value: 0 gives 1.0, and 0.2 gives 0.84.
        float scale = 1f - (mappedValue*0.8f);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }

    @Override
    public void b(com.facebook.rebound.g g) {
        // The spring is given a new config with tension 80 and friction 5 every time this callback
        // fires.
        com.facebook.rebound.i config = new com.facebook.rebound.i(tension, friction);
        spring.a(config);
    }

    @Override
    public void c(com.facebook.rebound.g g) {
    }

    @Override
    public void d(com.facebook.rebound.g g) {

    }

    /**
     * 按下时缩小，抬起时恢复，短按时回调点击
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                spring.b(0.2f);
                // downTime uses the wall clock, while the repeat guard uses elapsedRealtime. Each
                // must only be compared with its own clock.
                downTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                spring.b(0.0);
                // An up within 1000 ms of the last accepted one is consumed and does not move
                // lastClickTime.
                if (SystemClock.elapsedRealtime()-lastClickTime < 1000)
                    return true;
                // This is updated even when the press was too long to count as a click, so that
                // press still blocks the next second.
                lastClickTime = SystemClock.elapsedRealtime();
                // A press counts as a click only if it is released within 800 ms of the down.
                if (clickListener != null && System.currentTimeMillis()-downTime < clickTimeout) {
                    clickListener.onClick(targetView);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                spring.b(0.0);
                return false;
            default:
                return false;
        }
    }
}
