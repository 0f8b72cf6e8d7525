/*
 * PhraseCategoryAdapter passes the tapped category's id as sortId, along with its adapter
 * position.
 */
package com.main.push.adapter;

public interface PositionClickListener {
    void onItemClick(int sortId, int position);
}
