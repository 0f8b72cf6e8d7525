/*
 * Callback for a confirm click that carries no arguments.
 */
package com.main.world.circle.fragment;

public interface SimpleConfirmListener {
    void onConfirmClick();
}
