/*
 * Single-method callback type; LegendMenuBuilder stores one through setGagUserListener.
 */
package com.main.world.legend.menu;

public interface OnGagUserListener {
    void onGagUser();
}
