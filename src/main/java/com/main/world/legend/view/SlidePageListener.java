/*
 * Reacts to the slide show's ViewPager. A selected page becomes SlideShowView's currentItem and
 * selected page, and every scroll-state change stops auto-play, restarting it only when the pager
 * is idle again.
 */
package com.main.world.legend.view;

import androidx.viewpager.widget.ViewPager;

class SlidePageListener implements ViewPager.OnPageChangeListener {

    /**
     * True while the pager is settling after a drag or a programmatic move, and false once a new
     * drag begins.
     */
    boolean settling;
    final SlideShowView slideShowView;

    SlidePageListener(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
        settling = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        slideShowView.currentItem = position;
        slideShowView.setSelectedPage(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // Stopping first means auto-play never runs during a drag or settle, and each return to
        // idle restarts its timer from the start.
        slideShowView.stopAutoPlay();
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                slideShowView.startAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                settling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                settling = true;
                break;
            default:
                break;
        }
    }
}
