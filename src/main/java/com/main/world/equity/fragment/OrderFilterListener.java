/*
 * Callback that reports which order filter the user selected.
 */
package com.main.world.equity.fragment;

public interface OrderFilterListener {
    void onFilterClick(OrderFilterType type);
}
