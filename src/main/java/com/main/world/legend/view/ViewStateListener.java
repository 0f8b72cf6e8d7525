/*
 * Three no-argument callbacks for a view's show, hide and reset.
 */
package com.main.world.legend.view;

public interface ViewStateListener {
    void onShow();

    void onHide();

    void onReset();
}
