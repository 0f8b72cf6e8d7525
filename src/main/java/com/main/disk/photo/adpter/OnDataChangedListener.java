/*
 * Callback the adapter runs when binding reaches the final grid row.
 */
package com.main.disk.photo.adpter;

public interface OnDataChangedListener {

    /**
     * 数据改变
     */
    void onDataChanged();
}
