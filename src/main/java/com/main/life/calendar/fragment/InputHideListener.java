/*
 * Single-method callback, hideInputOnClick, with no arguments and no result.
 */
package com.main.life.calendar.fragment;

public interface InputHideListener {
    void hideInputOnClick();
}
