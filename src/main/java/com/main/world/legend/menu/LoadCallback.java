/*
 * Listener interface with two no-argument callbacks, one for showing and one for hiding.
 */
package com.main.world.legend.menu;

public interface LoadCallback {

    void onShow();

    void onHide();
}
