/*
 * Finishes hiding the unread banner. When the exit animation started by hideUnreadLayout ends, it
 * sets the layout to GONE, so the banner no longer takes space or receives touches.
 */
package com.main.partner.message.fragment;

import android.view.View;
import android.view.animation.Animation;

class UnreadLayoutHideListener implements Animation.AnimationListener {
    final AbsChatFragment fragment;
    UnreadLayoutHideListener(AbsChatFragment fragment) {this.fragment = fragment;}



    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        com.common.log.Logger.b("onScroll visibleItemCount hideUnreadLayout onAnimationEnd");
        fragment.unreadUpLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
