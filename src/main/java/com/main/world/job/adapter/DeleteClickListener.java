/*
 * Declares one callback, onDeletelick, which receives an int index.
 */
package com.main.world.job.adapter;

public interface DeleteClickListener {

    void onDeletelick(int index);

}
