/*
 * Host callbacks for a tapped item position, split by group or user chat.
 */
package com.main.world.message.fragment;

public interface MoreItemClickListener {

    void onMoreUserItemClick(int pos);

    void onMoreTgroupItemClick(int pos);
}
