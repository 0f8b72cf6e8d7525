/*
 * Called by BottomMoreAdapter with the list position of the tapped cell.
 */
package com.main.world.message.adapter;

public interface BottomMoreItemClickListener {

    void OnItemClick(int position);
}
