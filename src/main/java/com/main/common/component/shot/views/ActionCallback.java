/*
 * Callback with one no-argument hook, onAction, that returns nothing.
 */
package com.main.common.component.shot.views;

public interface ActionCallback {
    void onAction();
}
