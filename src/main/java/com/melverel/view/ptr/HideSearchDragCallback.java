/*
 * Drag callback that adds vertical drag deltas to the layout's dragOffset, clamped to
 * 0..maxDragOffset, and sets isOpen at either end. On release it opens the head or calls
 * closeHead(300).
 */
package com.melverel.view.ptr;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

class HideSearchDragCallback extends ViewDragHelper.Callback {
    final HideSearchHeadLayout layout;
    HideSearchDragCallback(HideSearchHeadLayout layout){
        this.layout=layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the layout's dragView starts a drag.
        return child == layout.dragView;
    }

    //捕获view时调用
    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        super.onViewCaptured(capturedChild, activePointerId);
    }

    /**
     * 释放view时调用
     */
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        //释放时依据拖动距离来决定回弹到哪个位置
        if (layout.dragOffset >= layout.maxDragOffset / 2) {
            // Integer halving: with maxDragOffset 200, an offset of 100 or more opens the head and
            // 99 closes it.
            layout.openHead();
        } else if (layout.dragOffset < layout.maxDragOffset / 2) {
            layout.closeHead(300);
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The delta moves the shared offset, not the child; requestLayout below applies it.
        layout.dragOffset += dy;
        if (layout.dragOffset >= layout.maxDragOffset) {
            layout.dragOffset = layout.maxDragOffset;
            layout.isOpen = true;
        }
        else if (layout.dragOffset <= 0) {
            layout.dragOffset = 0;
            layout.isOpen = false;
        }
        layout.requestLayout();
        // Returning top 0 keeps ViewDragHelper from moving the child itself.
        return 0;
    }
}
