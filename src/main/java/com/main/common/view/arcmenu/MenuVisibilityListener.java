/*
 * Callback pair for reacting when a menu becomes shown or hidden.
 */
package com.main.common.view.arcmenu;

public interface MenuVisibilityListener {
    void onShow();

    void onHide();
}
