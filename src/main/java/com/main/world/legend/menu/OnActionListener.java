/*
 * Single-method callback type; LegendMenuBuilder declares an actionListener field of it.
 */
package com.main.world.legend.menu;

public interface OnActionListener {
    void onAction();
}
