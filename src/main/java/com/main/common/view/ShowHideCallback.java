/*
 * Callback pair invoked when something is shown and when it is hidden.
 */
package com.main.common.view;

public interface ShowHideCallback {

    void onShow();

    void onHide();

}
