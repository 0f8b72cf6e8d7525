/*
 * Receives the position of a clicked item that is not the selected one.
 */
package com.main.common.view;

public interface NonSelectedItemClickListener {
    void onNonSeletedItemClick(int position);
}
