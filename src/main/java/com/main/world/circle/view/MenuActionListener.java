/*
 * Listener interface with five no-argument callbacks for a menu's show, hide, open, close and
 * toggle actions.
 */
package com.main.world.circle.view;

public interface MenuActionListener {

    void onShow();

    void onHide();

    void onOpen();

    void onClose();

    void onToggle();
}
