/*
 * CircleBackViewPager calls its single method when a page change is requested while scrolling is
 * locked.
 */
package com.main.world.circle.mvp.view;

/**
 * 打开会员页面
 */

public interface VipShowListener {
    void showVip();
}
