package com.main.common.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * Shrinks its view on a spring while pressed and springs it back on release; a release inside the
 * view calls the click listener. Touches are consumed only while a click listener is set.
 */
public class ReboundTouchHelper {

    private static final float PRESSED_SCALE = 0.9f;

    private final View view;
    private final Spring spring;
    private View.OnClickListener clickListener;

    public ReboundTouchHelper(View view) {
        this.view = view;
        spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 10));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float scale = 1f - (float) spring.getCurrentValue() * (1f - PRESSED_SCALE);
                ReboundTouchHelper.this.view.setScaleX(scale);
                ReboundTouchHelper.this.view.setScaleY(scale);
            }
        });
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (clickListener == null || !view.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                spring.setEndValue(1);
                break;
            case MotionEvent.ACTION_UP:
                spring.setEndValue(0);
                Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    clickListener.onClick(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                spring.setEndValue(0);
                break;
            default:
                break;
        }
        return true;
    }
}
