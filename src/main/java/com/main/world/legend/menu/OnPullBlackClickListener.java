/*
 * Single-method callback type; LegendMenuBuilder stores one through setPullBlackListener.
 */
package com.main.world.legend.menu;

public interface OnPullBlackClickListener {
    void onPullBlackClick();
}
