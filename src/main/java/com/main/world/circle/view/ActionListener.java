/*
 * Listener interface with one no-argument, no-result callback, onAction.
 */
package com.main.world.circle.view;

public interface ActionListener {
    void onAction();
}
