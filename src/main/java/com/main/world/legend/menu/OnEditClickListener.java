/*
 * Single-method callback type; LegendMenuBuilder stores one through setEditListener.
 */
package com.main.world.legend.menu;

public interface OnEditClickListener {
    void onClickEdit();
}
