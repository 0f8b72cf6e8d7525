/*
 * Single-method callback type; LegendMenuBuilder stores one through setLegendEditListener.
 */
package com.main.world.legend.menu;

public interface OnLegendEditListener {
    void onLegendEdit();
}
