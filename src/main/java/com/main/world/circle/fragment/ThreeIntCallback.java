/*
 * Callback that takes a year, a month and a day as three int values.
 */
package com.main.world.circle.fragment;

public interface ThreeIntCallback {
    void accept(int year, int month, int day);
}
