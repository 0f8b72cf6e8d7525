/*
 * Single-method callback type; LegendMenuBuilder stores one through setFollowListener.
 */
package com.main.world.legend.menu;

public interface OnFollowListener {
    void onFollow();
}
