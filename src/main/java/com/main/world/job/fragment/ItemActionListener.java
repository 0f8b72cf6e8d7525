/*
 * Generic list callback for a selected position, a changed range, and a range updated with new
 * items.
 */
package com.main.world.job.fragment;

import java.util.List;

public interface ItemActionListener<T> {
    void onItemSelected(int postion);
    void onItemRangeChanged(int postionStart,int itemCount);
    void onItemsUpdated(int postionStart,int itemCount, List<T> list);
}
