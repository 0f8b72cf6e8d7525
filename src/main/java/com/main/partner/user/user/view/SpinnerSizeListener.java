/*
 * Callback that receives a spinner's new width in pixels after each size change.
 */
package com.main.partner.user.user.view;

public interface SpinnerSizeListener {
    void onWidthChanged(int newWidth);
}
