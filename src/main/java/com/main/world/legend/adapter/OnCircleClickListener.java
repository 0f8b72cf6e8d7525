/*
 * Callback that MyCirclesAdapter calls with the position of the tapped circle row.
 */
package com.main.world.legend.adapter;

public interface OnCircleClickListener {
    void onClick(int position);
}
