/*
 * Ends the animated close of a SlideListPopupWindow. When the slide-out animation ends, it clears
 * the popup's dismissing flag and posts the popup's finishDismiss onto the animated view's queue.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final SlideListPopupWindow popup;
    final View anchorView;

    DismissAnimationListener(SlideListPopupWindow slideListPopupWindow, View view) {
        popup = slideListPopupWindow;
        anchorView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animation.cancel();
        this.popup.dismissing = false;
        // Posting runs finishDismiss, and so the real window dismissal, after this animation
        // callback has returned rather than inside it.
        anchorView.post(() -> finishDismiss());
    }

    private void finishDismiss() {
        popup.finishDismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
