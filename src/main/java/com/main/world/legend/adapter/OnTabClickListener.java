/*
 * Callback that receives only the position of the clicked tab.
 */
package com.main.world.legend.adapter;

public interface OnTabClickListener {
    void onClick(int position);
}
