/*
 * Single-method callback type; LegendMenuBuilder stores one through setLegendRecordListener.
 */
package com.main.world.legend.menu;

public interface OnLegendRecordListener {
    void onLegendRecord();
}
