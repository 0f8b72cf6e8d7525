package com.main.life.diary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns horizontal ViewPager paging into vertical sliding. Visible pages have their horizontal
 * offset cancelled and are shifted by position times their height; pages more than one step away
 * are hidden.
 */
class SlidePageTransformer implements ViewPager.PageTransformer {

    final VerticalViewpager viewPager;

    SlidePageTransformer(VerticalViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            view.setAlpha(1);
            // For example, at position 0.5 with a 1000 px tall page, X shifts by minus half the
            // width and Y by 500 px.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        } else {
            view.setAlpha(0);
        }

    }
}
