/*
 * Single-method callback type; LegendMenuBuilder stores one through setDeleteListener.
 */
package com.main.world.legend.menu;

public interface OnDeleteListener {
    void onDelete();
}
