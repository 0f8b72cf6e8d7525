/*
 * Callbacks for vertical swipes detected by the gesture-aware list view.
 */
package com.main.common.component.map.view;

public interface FooterFlingListener {
    void onSwipeUp();//上滑

    void onSwipeDown();//下滑
}
