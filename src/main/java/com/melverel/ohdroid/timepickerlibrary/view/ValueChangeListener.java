/*
 * Has a single abstract method, so a lambda can implement it.
 */
package com.melverel.ohdroid.timepickerlibrary.view;

/**
 * 数值发生改变
 */
public interface ValueChangeListener {
    void onValueChanged(int value);
}
