/*
 * Handler bound to a SlideShowView that, on any message, moves the view pager to the show's
 * currentItem. AutoSlideTask sends that message after advancing the index.
 */
package com.main.world.legend.view;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class SlideShowHandler extends WeakHandler<SlideShowView> {

    public SlideShowHandler(SlideShowView slideShowView) {
        super(slideShowView);
    }

    @Override
    public void onMessage(Message msg, SlideShowView slideShowView) {
        // The message content is ignored; only currentItem decides the page.
        slideShowView.viewPager.setCurrentItem(slideShowView.currentItem);
    }
}
