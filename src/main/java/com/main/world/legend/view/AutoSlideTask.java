/*
 * Runnable that moves a SlideShowView's current item on to the next image and then messages its
 * handler so the pager scrolls there. The work runs while holding the view pager's lock.
 */
package com.main.world.legend.view;

class AutoSlideTask implements Runnable {

    final SlideShowView slideShowView;

    AutoSlideTask(SlideShowView slideShowView) {
        this.slideShowView = slideShowView;
    }

    /**
     * The modulo wraps the index, so with 3 images item 2 becomes 0. It needs at least one image,
     * because an empty list makes the modulo throw.
     */
    @Override
    public void run() {
        /** 同步数据变更 */
        synchronized (slideShowView.viewPager) {
            /** 下一个的位置(当前位置自增1) */
            slideShowView.currentItem = (slideShowView.currentItem +1)%slideShowView.imageViews.size();
            /** 执行ViewPager滚动操作 */
            slideShowView.handler.obtainMessage().sendToTarget();
        }
    }
}
