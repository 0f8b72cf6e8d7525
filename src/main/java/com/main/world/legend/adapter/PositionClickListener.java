/*
 * Callback that reports only the position of a tapped item.
 */
package com.main.world.legend.adapter;

public interface PositionClickListener {

    void onClick(int position);

}
