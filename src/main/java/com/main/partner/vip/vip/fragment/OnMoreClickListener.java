/*
 * Listener with a single hook, fired when a "more" action is clicked.
 */
package com.main.partner.vip.vip.fragment;

public interface OnMoreClickListener {
    void onMoreClick();
}
