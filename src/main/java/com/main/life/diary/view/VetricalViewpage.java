/*
 * Turns ViewPager paging vertical: the transformer cancels each page's horizontal slide and moves
 * it along Y instead, and touch coordinates are swapped and rescaled before ViewPager handles
 * them, so vertical drags drive the horizontal paging logic.
 */
package com.main.life.diary.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VetricalViewpage extends ViewPager {
    public VetricalViewpage(Context context) {
        super(context);
        initPager();
    }

    public VetricalViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page width away are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // Offsets ViewPager's own horizontal shift so only the vertical translation is
                // seen; at position 0.5 the page moves half its height down.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Maps y across the width and x across the height, changing the event in place. On a 1080 by
     * 1920 view, a touch at (0, 1920) becomes (1080, 0).
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap a second time restores the original coordinates, so children get the
        // event as the user made it.
        swapXY(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
