/*
 * Callback with no arguments, fired when a refresh is requested.
 */
package com.main.world.circle.adapter;

public interface OnRefreshClickListener {
    void onClickRefresh();
}
