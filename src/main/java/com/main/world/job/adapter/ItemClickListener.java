/*
 * Declares one callback, onItemClick, which receives a single string.
 */
package com.main.world.job.adapter;

public interface ItemClickListener {

    void onItemClick(String s);
}
