/*
 * Argument-free callback that asks for phone binding to be shown.
 */
package com.main.world.circle.activity;

public interface ShowBindPhoneListener {
    void onShowBindPhone();
}
