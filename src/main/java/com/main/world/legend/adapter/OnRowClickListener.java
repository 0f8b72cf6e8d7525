/*
 * Callback that receives only the position of the clicked row.
 */
package com.main.world.legend.adapter;

public interface OnRowClickListener {
    void onClick(int position);
}
