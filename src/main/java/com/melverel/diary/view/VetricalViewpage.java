/*
 * Turns a horizontal ViewPager into a vertical one. Each touch event is remapped so that vertical
 * finger movement reads as horizontal paging. A page transformer cancels the horizontal slide and
 * moves each page vertically instead, and overscroll glow is switched off.
 */
package com.melverel.diary.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VetricalViewpage extends ViewPager {


    public VetricalViewpage(Context context) {
        super(context);

        initView();
    }

    public VetricalViewpage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        //设置类自带的垂直滚动效果动画
        setPageTransformer(true, new VerticalPageTransformer());
        // 取消滑动到边缘时出现的短暂的阴影效果。
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * onTouch事件的处理,交换横纵坐标
     */
    private MotionEvent swapAxes(MotionEvent event) {
        // Maps each axis proportionally onto the other. Example: on a 1080x1920 view, (108, 1536)
        // becomes (864, 192), and applying it again gives back (108, 1536), which the intercept
        // handler relies on.
        final float width = getWidth();
        final float height = getHeight();
        final float swappedX = (event.getY() / height) * width;
        final float swappedY = (event.getX() / width) * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
        //MotionEvent还原
        swapAxes(event);
        return intercepted;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(swapAxes(event));
    }


    /**
     *ViewPager PageTransformer 滑动动画
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            // Positions below -1 or above 1 are pages fully off screen, so they are hidden with
            // alpha 0.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);

                // Cancels the pager's own horizontal offset. Example: position 0.5 on a 1080x1920
                // page gives translationX -540 and translationY 960, placing the page half a
                // screen below.
                view.setTranslationX(view.getWidth() * -position);

                //设置位移了,.然后y的位置会在中间.所以记得移动回去
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else {
                view.setAlpha(0);
            }
        }
    }

}
